/*
 * Autofocus callback that ignores the result, so TouchFocusListener's tap-to-focus needs no
 * follow-up step.
 */
package com.garlerix.howoldcam;

import android.hardware.Camera;

class EmptyFocusCallback implements Camera.AutoFocusCallback{

    final TouchFocusListener parent;

    EmptyFocusCallback(TouchFocusListener parent){


        this.parent = parent;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {

    }

}

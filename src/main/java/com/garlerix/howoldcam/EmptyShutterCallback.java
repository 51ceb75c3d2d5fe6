/*
 * Shutter callback that does nothing when the shutter fires. It only holds the preview reference.
 */
package com.garlerix.howoldcam;

import android.hardware.Camera;

class EmptyShutterCallback implements Camera.ShutterCallback
    {
        final CameraPreview preview;

        EmptyShutterCallback(CameraPreview preview)
        {
            this.preview = preview;
        }
        @Override
        public void onShutter() {}
    }

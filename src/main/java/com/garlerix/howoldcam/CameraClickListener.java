/*
 * Tap handler for the camera-switch button. All the work is done by CameraPreview.switchCamera.
 */
package com.garlerix.howoldcam;

import android.view.View;

class CameraClickListener implements View.OnClickListener
    {
        final CameraPreview preview;

        CameraClickListener(CameraPreview preview)
        {
            this.preview = preview;
        }

        @Override
        public void onClick(View v)
        {
            preview.switchCamera();                
        }
    }

/*
 * Picture callback that discards the bytes it receives and does nothing else with the camera.
 */
package com.garlerix.howoldcam;

import android.hardware.Camera;

class EmptyPictureCallback implements Camera.PictureCallback
    {
        final CameraPreview preview;
        EmptyPictureCallback(CameraPreview preview)
        {
            this.preview = preview;
        }
        @Override
        public void onPictureTaken(byte[] imgData, Camera camera) {}
    }

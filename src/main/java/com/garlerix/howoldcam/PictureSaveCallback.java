/*
 * Thin picture callback that passes the byte array unchanged to saveCapturedPhoto.
 */
package com.garlerix.howoldcam;

import android.hardware.Camera;

/**
 * Passes the captured bytes and the camera to CameraPreview.saveCapturedPhoto.
 */
class PictureSaveCallback implements Camera.PictureCallback
    {
        final CameraPreview preview;
        PictureSaveCallback(CameraPreview preview)
        {
            this.preview = preview;
        }
        @Override
        public void onPictureTaken(byte[] imgData, Camera camera) {
        	preview.saveCapturedPhoto(imgData, camera);
        }
    }

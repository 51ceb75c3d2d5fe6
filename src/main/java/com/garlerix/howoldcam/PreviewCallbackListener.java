/*
 * Receives events from the camera surface and applies them to CameraPreview. Surface changes show
 * the capture hint, and a new preview size rebuilds the mask overlay at that size. Update code 0
 * sets up the controls, and code 1 reports a message through dialog 2.
 */
package com.garlerix.howoldcam;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.SurfaceHolder;

    class PreviewCallbackListener implements PreviewCallbacks
    {
        final CameraPreview preview;

        PreviewCallbackListener(CameraPreview preview)
        {
            this.preview = preview;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            preview.showCaptureHint();
        }

        @Override
        public void onPreviewSizeChanged(Camera.Size size, int width, int height)
        {
            preview.previewSize = size;

            // The canvas is rebuilt too, since a Canvas stays bound to its bitmap. At 2 bytes per
            // ARGB_4444 pixel, a 640x480 preview needs 614,400 bytes.
            if (preview.maskBitmap != null &&
                    !preview.maskBitmap.isRecycled()) {
                preview.maskBitmap.recycle();
            }

            preview.maskBitmap = Bitmap.createBitmap(
                    preview.previewSize.width, preview.previewSize.height,
                    Bitmap.Config.ARGB_4444);
            preview.maskCanvas = new Canvas(preview.maskBitmap);
            preview.faceIndicatorView.setImageBitmap(preview.maskBitmap);
        }

        @Override
        public void onPreviewUpdate(int what, String message)
        {
            switch (what) {
            case 0:
                preview.setupControls();
                break;
            case 1:
                // Stored first so the dialog for id 2 can read it.
                preview.lastMessage = message;
                preview.showDialog(2);
                break;
            }
        }
    }

/*
 * Autofocus callback that takes the picture once focusing ends, whether or not focus succeeded,
 * using the preview's shutter, raw and JPEG callbacks.
 */
package com.garlerix.howoldcam;

import android.hardware.Camera;
import android.widget.Toast;

class AutoFocusCaptureCallback implements Camera.AutoFocusCallback
    {
        final CameraPreview preview;
        AutoFocusCaptureCallback(CameraPreview preview)
        {
            this.preview = preview;
        }
        @Override
        public void onAutoFocus(boolean success, Camera camera)
        {
            try {
                preview.previewSurface.camera.takePicture(
                        preview.shutterCallback, 
                        preview.rawCallback,
                        preview.jpegCallback);
            }
            catch(RuntimeException ex) {
                // Camera reports a failed capture as a RuntimeException. Its message appears as a
                // short toast, with the preview as the context.
                Toast.makeText(preview, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
            catch(Exception ex) {
                Toast.makeText(preview, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

/*
 * Tap-to-focus for the camera control layer, run on every touch event, not only touch-down. It
 * switches the camera to FOCUS_MODE_AUTO when needed, cancels any running focus, applies the
 * parameters, restarts the preview and starts an autofocus whose result is ignored. It returns
 * false when focus areas are unsupported or the camera, its parameters or its focus mode are
 * missing, so those touches pass through.
 */
package com.garlerix.howoldcam;

import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class TouchFocusListener implements View.OnTouchListener {

    final CameraPreview preview;

    TouchFocusListener(CameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Log.d("DBG", "Cam Control layer tocuhed!");
        if (!preview.focusAreasSupported) {
            return false;
        }

        if (preview.previewSurface.camera != null) {
            Camera.Parameters pars = preview.previewSurface.camera.getParameters();
            if (pars == null) {
                return false;
            }

            String currentFocusMode = pars.getFocusMode();
            if (currentFocusMode == null) {
                return false;
            }
            
            Camera camera = preview.previewSurface.camera;

            Camera.Parameters params = camera.getParameters();
            try {
                // set FOCUS_MODE_AUTO
                if (params.getFocusMode() != Camera.Parameters.FOCUS_MODE_AUTO) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }

                // Any running focus is cancelled before the new one starts. Camera exceptions are
                // printed, and the touch still counts as handled.
                camera.cancelAutoFocus();
                camera.setParameters(params);
                camera.startPreview();
                camera.autoFocus(new EmptyFocusCallback(this));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }

        return false;
    }
}

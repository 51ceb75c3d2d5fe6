package com.garlerix.howoldcam;

import android.hardware.Camera;

/**
 * Clears autoFocusPending whether or not focus succeeded, so the next touch can start another focus.
 */
class AutoFocusCompleteListener implements Camera.AutoFocusCallback
    {
		final CameraPreview preview;

		AutoFocusCompleteListener(CameraPreview preview)
		{
			this.preview = preview;
		}

		@Override
        public void onAutoFocus(boolean success, Camera camera)
        {
            preview.autoFocusPending = false;
            preview.focusDone = true;
        }
    }

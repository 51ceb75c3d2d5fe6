/*
 * Button listener that only holds the CameraPreview it acts on and has no capture logic of its
 * own.
 */
package com.garlerix.howoldcam;

import android.view.View;

    /**
     * Each tap starts a capture through CameraPreview.takePhoto.
     */
    class CaptureClickListener implements View.OnClickListener {
		final CameraPreview preview;

		CaptureClickListener(CameraPreview preview)
		{
			this.preview = preview;
		}

		@Override
        public void onClick(View v) {
            preview.takePhoto();

        }
    }

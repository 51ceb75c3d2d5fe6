/*
 * Runnable that reposts itself every 10 ms on preview.handler and counts overlayCountdown down.
 * Once the count is below zero, each tick erases and redraws the mask, so a countdown of 3 first
 * clears on the fourth run.
 */
package com.garlerix.howoldcam;

    class ClearOverlayTask implements Runnable {
        final CameraPreview preview;

		ClearOverlayTask(CameraPreview preview)
		{
			this.preview = preview;
		}

		@Override
        public void run()
        {
            preview.overlayCountdown--;
            if (0 > preview.overlayCountdown) {
                // clear
                if (preview.maskBitmap != null) {
                    preview.maskBitmap.eraseColor(0xff0000);
                    preview.faceIndicatorView.invalidate();
                }
            }

            preview.handler.postDelayed(this, 10);
        }
    }

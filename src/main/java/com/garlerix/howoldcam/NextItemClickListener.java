package com.garlerix.howoldcam;

import android.view.View;

/**
 * The flash button: advances flashModeIndex with wrap-around, from the last of 3 modes back to 0,
 * and applies that mode. Does nothing when the list is null or empty.
 */
class NextItemClickListener implements View.OnClickListener
    {
        final CameraPreview preview;

        NextItemClickListener(CameraPreview preview)
        {
            this.preview = preview;
        }

        @Override
        public void onClick(View v)
        {
        	if(preview.flashModes == null || preview.flashModes.size() == 0) {
        		return;
        	}
        	
        	preview.flashModeIndex++;
        	if(preview.flashModeIndex >= preview.flashModes.size()) {
        		preview.flashModeIndex = 0;
        	}
        	
        	preview.applyFlashMode((String) preview.flashModes.get(preview.flashModeIndex));
        }
    }

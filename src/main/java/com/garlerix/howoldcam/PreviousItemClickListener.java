package com.garlerix.howoldcam;

import android.view.View;

    /**
     * The white-balance button: steps whiteBalanceModeIndex forward, wrapping to 0, and applies
     * that mode. Does nothing when the list is null or empty.
     */
    class PreviousItemClickListener implements View.OnClickListener
    {
        final CameraPreview preview;

        PreviousItemClickListener(CameraPreview preview)
        {
            this.preview = preview;
        }

        @Override
        public void onClick(View v)
        {
        	if(preview.whiteBalanceModes == null || preview.whiteBalanceModes.size() == 0) {
        		return;
        	}
        	
        	preview.whiteBalanceModeIndex++;
        	if(preview.whiteBalanceModeIndex >= preview.whiteBalanceModes.size()) {
        		preview.whiteBalanceModeIndex = 0;
        	}
        	
        	preview.applyWhiteBalance((String) preview.whiteBalanceModes.get(preview.whiteBalanceModeIndex));
        }
    }

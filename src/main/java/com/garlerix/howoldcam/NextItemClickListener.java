package com.garlerix.howoldcam;

import android.view.View;

/**
 * Advances pictureIndex with wrap-around; from the last of 3 files it returns to 0. Does nothing
 * when the list is null or empty.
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
        	if(preview.pictureFiles == null || preview.pictureFiles.size() == 0) {
        		return;
        	}
        	
        	preview.pictureIndex++;
        	if(preview.pictureIndex >= preview.pictureFiles.size()) {
        		preview.pictureIndex = 0;
        	}
        	
        	CameraPreview.loadImage(preview, preview.pictureFiles.get(preview.pictureIndex));
        }
    };

package com.garlerix.howoldcam;

import android.view.View;

    /**
     * Steps folderIndex forward, wrapping to 0, and opens that folder. Does nothing when the list
     * is null or empty.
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
        	if(preview.folderFiles == null || preview.folderFiles.size() == 0) {
        		return;
        	}
        	
        	preview.folderIndex++;
        	if(preview.folderIndex >= preview.folderFiles.size()) {
        		preview.folderIndex = 0;
        	}
        	
        	preview.openFolder(preview.folderFiles.get(preview.folderIndex));
        }
    };

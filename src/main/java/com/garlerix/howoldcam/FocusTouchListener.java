package com.garlerix.howoldcam;

import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

    /**
     * Starts one autofocus per touch-down when autofocus is supported. Later touches are ignored
     * until the callback clears autoFocusPending. Kept in touchListener and attached to no view:
     * tap focus runs through TouchFocusListener on the control layer.
     */
    class FocusTouchListener implements View.OnTouchListener{
		final CameraPreview preview;

		FocusTouchListener(CameraPreview preview)
		{
			this.preview = preview;
		}

		@Override
        public boolean onTouch(View view, MotionEvent event)
        {
            ImageView imageView = (ImageView)view;
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    if (preview.focusAreasSupported) {
                        if (!preview.autoFocusPending) {
                            preview.focusDone = false;
                            preview.autoFocusPending = true;
                            Camera.Parameters params = preview.previewSurface.camera.getParameters();
                            preview.previewSurface.camera.setParameters(params);
                            preview.previewSurface.camera.autoFocus(preview.focusCallback);
                        }                            
                    }
                    break;
            }

            // Always consumes the event, so views underneath never receive these touches.
            return true;
        }
    }

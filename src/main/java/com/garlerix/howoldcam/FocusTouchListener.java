package com.garlerix.howoldcam;

import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

    /**
     * Starts one autofocus per touch-down when autofocus is supported. Later touches are ignored
     * until the callback clears focusing.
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
                    if (preview.autoFocusSupported) {
                        if (!preview.focusing) {
                            preview.focusDone = false;
                            preview.focusing = true;
                            Camera.Parameters params = preview.cameraHolder.camera.getParameters();
                            preview.cameraHolder.camera.setParameters(params);
                            preview.cameraHolder.camera.autoFocus(preview.focusCallback);
                        }                            
                    }
                    break;
            }

            // Always consumes the event, so views underneath never receive these touches.
            return true;
        }
    };

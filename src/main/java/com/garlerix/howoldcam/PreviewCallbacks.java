/*
 * Hooks that CameraPreviewLayout calls: size from onMeasure, surface after startPreview, and the
 * first frame through PreviewOneShotCallback.
 */
package com.garlerix.howoldcam;

import android.hardware.Camera;
import android.view.SurfaceHolder;

public interface PreviewCallbacks
	{
		void onPreviewSizeChanged( Camera.Size previewSize, int width, int height );
		void onSurfaceChanged( SurfaceHolder holder, int format, int width, int height );
		void onPreviewUpdate( int type, String title );
	}

package com.garlerix.howoldcam;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface that CameraPreviewLayout lays out and hands to the camera for its preview.
 */
class PreviewSurfaceView extends SurfaceView {
   PreviewSurfaceView(Context context) {
      super(context);
   }
}

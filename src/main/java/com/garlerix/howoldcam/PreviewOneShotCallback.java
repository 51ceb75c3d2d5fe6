/*
 * One-shot preview frame callback that forwards the first frame's arrival to the layout's
 * PreviewCallbacks.
 */
package com.garlerix.howoldcam;

import android.hardware.Camera;

class PreviewOneShotCallback
	implements Camera.PreviewCallback
{
   final CameraPreviewLayout layout;

   PreviewOneShotCallback(CameraPreviewLayout paramCameraPreviewLayout)
   {
      super();
      this.layout = paramCameraPreviewLayout;
   }

   @Override
   public void onPreviewFrame(byte[] data, Camera camera)
   {		
      // The frame data is ignored; only the fact that a frame arrived is reported, as type 0 with
      // a null title.
      this.layout.callback.onPreviewUpdate(0, null);		
   }
}

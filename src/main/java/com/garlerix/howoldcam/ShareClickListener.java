package com.garlerix.howoldcam;

import android.view.View;

/**
 * FaceDetect's share button: writes the shared copy, then offers it in a share chooser.
 */
class ShareClickListener implements View.OnClickListener {
   final FaceDetect faceDetect;

   ShareClickListener(FaceDetect paramFaceDetect) {
      super();
      this.faceDetect = paramFaceDetect;
   }

   public void onClick(View paramView)
   {
      this.faceDetect.saveImage(true);
      PicPreviewShareListener.share(faceDetect, faceDetect.savedPath);
   }
}

/*
 * Click handler that calls FaceDetect.saveImage with false for any view it is attached to.
 */
package com.garlerix.howoldcam;

import android.view.View;

class FaceDetectRestartListener implements View.OnClickListener
{
   final FaceDetect faceDetect;
   
   FaceDetectRestartListener(FaceDetect paramFaceDetect) {
      super(); 
      this.faceDetect = paramFaceDetect;
   }

   public void onClick(View paramView)
   {
      this.faceDetect.saveImage(false);
   }
}

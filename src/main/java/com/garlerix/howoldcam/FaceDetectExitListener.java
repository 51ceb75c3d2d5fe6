/*
 * Click handler for the exit button. Any click finishes the FaceDetect activity, whatever view was
 * pressed.
 */
package com.garlerix.howoldcam;

import android.view.View;

class FaceDetectExitListener implements View.OnClickListener
{
   final FaceDetect faceDetect;
   
   FaceDetectExitListener(FaceDetect paramFaceDetect)
   {
      super();
      this.faceDetect = paramFaceDetect;
   }

   public void onClick(View paramView)
   {
      // button click (exit) 
      this.faceDetect.finish(); 
   }
  
}

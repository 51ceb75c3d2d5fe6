/*
 * Handler bound to the Looper of the thread that creates it. It calls composeResult for every
 * message, whatever its what value.
 */
package com.garlerix.howoldcam;

import android.os.Handler;
import android.os.Message;

class FaceDetectHandler extends Handler
{
   final FaceDetect faceDetect;
   
   FaceDetectHandler(FaceDetect paramFaceDetect)
   {
      super();
      this.faceDetect = paramFaceDetect;
   }

   public void handleMessage(Message paramMessage)
   {
      this.faceDetect.composeResult();
      super.handleMessage(paramMessage);
   }  
  
}

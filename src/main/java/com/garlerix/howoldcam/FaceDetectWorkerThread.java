package com.garlerix.howoldcam;

import android.os.Message;
import android.util.Log;

class FaceDetectWorkerThread extends Thread {
  
   final FaceDetect owner;
   Message message = new Message();
      
   FaceDetectWorkerThread(FaceDetect paramFaceDetect) {
      super(); 
      this.owner = paramFaceDetect;
   }

   public void run()
   {
      try {
         this.owner.detectFaces();
         this.message.what = 999;
         // Sent only when detectFaces returns normally. On an exception nothing is posted and
         // composeResult never runs.
         this.owner.handler.sendMessage(this.message);
      } catch( Exception localException) {
         Log.e(FaceDetect.logTag, "doLengthyCalc(): " + localException.toString());
      }
   }
}

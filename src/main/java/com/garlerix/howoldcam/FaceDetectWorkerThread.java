/*
 * Runs detectFaces off the thread that starts it. Afterwards it sends its single Message to the
 * FaceDetect handler, which composes the result on that handler's thread.
 */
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
         // what is set to 999 only on success; after an exception it keeps its default of 0.
         this.message.what = 999;
      } catch( Exception localException) {
         Log.e(FaceDetect.logTag, "doLengthyCalc(): " + localException.toString());
      }
      // Sent after an exception too, so composeResult still shows the picture.
      this.owner.handler.sendMessage(this.message);
   }
}

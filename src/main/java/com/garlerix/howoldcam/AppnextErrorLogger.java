/*
 * Logs each Appnext error message and takes no other action, leaving the owner unchanged.
 */
package com.garlerix.howoldcam;

import android.util.Log;

import com.appnext.core.callbacks.OnAdError;

class AppnextErrorLogger implements OnAdError {
   
   final AdManager owner;   
  
   AppnextErrorLogger(AdManager paramAdManager) {
      super();
      this.owner = paramAdManager;
   } 

   @Override
   public void adError(String message)
   {
      Log.v("appnext", "error:" + message);			
   }  
   
}

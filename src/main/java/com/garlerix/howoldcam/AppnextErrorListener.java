/*
 * Logs Appnext errors. It calls the owner's onAdsDismissed only for the exact message "No Ads".
 */
package com.garlerix.howoldcam;

import android.util.Log;

import com.appnext.core.callbacks.OnAdError;

class AppnextErrorListener implements OnAdError {
   
   final AdManager owner;   
  
   AppnextErrorListener(AdManager paramAdManager) {
      super();
      this.owner = paramAdManager;
   } 

   @Override
   public void adError(String message)
   {
      Log.v("appnext", "error:" + message);
      // The constant comes first, so a null message is simply not matched.
      if( "No Ads".equals(message) )
         this.owner.onAdsDismissed();
   } 
   
}

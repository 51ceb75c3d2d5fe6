/*
 * Logs a click on the Appnext popup and nothing else. The owner reference is only stored.
 */
package com.garlerix.howoldcam;

import android.util.Log;

import com.appnext.core.callbacks.OnAdClicked;

class AppnextPopupClickTracker implements OnAdClicked {
   
   final AdManager owner;   
  
   AppnextPopupClickTracker(AdManager paramAdManager) {
      super();
      owner = paramAdManager;
   } 

   @Override
   public void adClicked()
   {
      Log.v("ADS", "appnext popup clicked");
   } 
  
}

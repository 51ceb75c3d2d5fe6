/*
 * Logs a click on the Appnext popup. It does not touch the owner or any ad state.
 */
package com.garlerix.howoldcam;

import android.util.Log;

import com.appnext.core.callbacks.OnAdClicked;

class AppnextPopupClickListener implements OnAdClicked {
   
   final AdManager owner;   
  
   AppnextPopupClickListener(AdManager paramAdManager) {
      super();
      this.owner = paramAdManager;
   } 

   @Override
   public void adClicked()
   {
      Log.v("ADS", "appnext popup clicked");
   } 

}

/*
 * Runs when the Appnext popup closes. It clears exitPending, shows the exit dialog if appnextShown
 * is set, and then requests the next interstitial.
 */
package com.garlerix.howoldcam;

import android.app.Activity;
import android.util.Log;

import com.appnext.core.callbacks.OnAdClosed;

class AppnextPopupClosedListener implements OnAdClosed {
   
   final AdManager owner;   
  
   AppnextPopupClosedListener(AdManager paramAdManager) {
      super();
      this.owner = paramAdManager;
   } 

   @Override 
   public void onAdClosed()
   {
      Log.v("ADS", "appnext popup closed");
      owner.exitPending = false;  
      // The cast needs owner.context to be an Activity.
      if( owner.appnextShown ) 
         owner.showExitDialog( (Activity) owner.context );  
      owner.loadAppnextInterstitial();  // RETRY
   } 
  
}

/*
 * Runs when the Appnext popup closes. It clears exitPending and shows the exit dialog when
 * appnextShown is set. It does not request another interstitial.
 */
package com.garlerix.howoldcam;

import android.app.Activity;
import android.util.Log;

import com.appnext.core.callbacks.OnAdClosed;

class AppnextPopupClosedNoRetry implements OnAdClosed {
 
   final AdManager owner;   
  
   AppnextPopupClosedNoRetry(AdManager paramAdManager) {
      super();
      this.owner = paramAdManager; 
   } 

   @Override
   public void onAdClosed()
   {
      Log.v("ADS", "appnext popup closed"); 
      owner.exitPending = false; 
      if( owner.appnextShown )
         owner.showExitDialog( (Activity) owner.context );   
   } 
 
}

/*
 * Marks the owner's unityFallback flag once an Appnext ad has been cached.
 */
package com.garlerix.howoldcam;

import android.util.Log;

import com.appnext.core.callbacks.OnAdLoaded;

class AppnextAdLoadedListener implements OnAdLoaded {
   
   final AdManager owner;   
  
   AppnextAdLoadedListener(AdManager paramAdManager) {
      super();
      this.owner = paramAdManager;
   } 

   @Override
   public void adLoaded(String adId)
   {
      Log.v("ADS", "appnext on ad cached");
  	  owner.unityFallback = true;
   } 
   
}

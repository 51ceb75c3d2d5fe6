/*
 * Receives Unity Ads interstitial callbacks for AdManager, and only writes the errors it reports
 * to the verbose log under the unity tag.
 */
package com.garlerix.howoldcam;

import android.util.Log;

import com.unity3d.ads.UnityAds;

/**
 * Logs what Unity Ads reports for its interstitials.
 */
class UnityInitListener implements UnityAds.Listener {

   final AdManager owner;

   UnityInitListener(AdManager paramAdManager) {
      super();
      this.owner = paramAdManager;
   }

   @Override
   public void onUnityAdsError(String message)
   {
      Log.v("unity", "error:" + message);
   }
}

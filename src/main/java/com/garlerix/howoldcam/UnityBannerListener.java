package com.garlerix.howoldcam;

import android.util.Log;

import com.unity3d.services.banners.UnityBanners;

/**
 * Logs what Unity Ads reports for its banner, the last of the banner chain.
 */
class UnityBannerListener implements UnityBanners.Listener {

   final AdManager owner;

   UnityBannerListener(AdManager paramAdManager) {
      super();
      this.owner = paramAdManager;
   }

   @Override
   public void onUnityBannerError(String message)
   {
      Log.v("unity", "banner error:" + message);
   }
}

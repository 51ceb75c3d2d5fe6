/*
 * Handles errors from the Appnext banner that AdMobBannerListener puts in place. On error it
 * requests a Unity banner, reaching the owner's context and adZone through the wrapped listener.
 */
package com.garlerix.howoldcam;

import android.app.Activity;

import com.appnext.banners.BannerListener;
import com.appnext.core.AppnextError;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;

class AppnextBannerListener extends BannerListener {
	   
   final AdMobBannerListener adListener;	   
   
   AppnextBannerListener(AdMobBannerListener paramAdMobBannerListener)
   {
	   super();
 	  adListener = paramAdMobBannerListener;
   }	
   
   @Override
   public void onAdClicked()
   {
      super.onAdClicked();
   }
 
   @Override
   public void onAdLoaded(String adId)
   {			  
	  super.onAdLoaded(adId);
   }
 
   @Override
   public void onError(AppnextError error)
   {
      super.onError(error);
 	  // The position is set before loadBanner, so the banner is placed at the bottom centre. The
 	  // cast needs owner.context to be an Activity.
 	  UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
  	  UnityBanners.loadBanner( (Activity) adListener.owner.context, adListener.owner.adZone);
   }
   
}

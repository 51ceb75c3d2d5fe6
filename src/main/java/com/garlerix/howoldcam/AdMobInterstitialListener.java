/*
 * Handles the interstitial once it loads. It marks interstitialShown and shows the ad at once only
 * if bannerLoaded is set; otherwise the ad stays cached. A failed load is only logged.
 */
package com.garlerix.howoldcam;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdMobInterstitialListener extends AdListener {
	  final AdManager owner;
	  
	  AdMobInterstitialListener(AdManager paramAdManager) {
			super();
			owner = paramAdManager;
	  }

	  @Override
	  public void onAdLoaded() {
		 Log.d("DBG", "Received Inter ad");
		 owner.interstitialShown = true;
			 
	     if( owner.bannerLoaded ) 
	        owner.admobInterstitial.show();
	     else
	     	Log.d("DBG", "Admob Inter ad cached!");
	     // This runs whether or not the interstitial was shown above.
	     if( owner.appnextReady ) 
		    owner.removeBanner();
	  }
 
	  @Override
	  public void onAdOpened() {
	  }

	  @Override
	  public void onAdClosed() {
	  }

	  @Override
	  public void onAdFailedToLoad(int errorCode) {
		Log.d("DBG", "Failed Inter ad");
	  }
	
	  @Override
	  public void onAdLeftApplication() {
	  }	   
}

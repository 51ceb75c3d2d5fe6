/*
 * Reacts to the banner ad's outcome. A successful load resets the owner's retryCount and shows
 * adContainer. A failed load puts an Appnext BannerView in the container instead, and that view's
 * listener can fall back once more to a Unity banner. Each failure adds one to retryCount.
 */
package com.garlerix.howoldcam;

import android.view.View;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.google.android.gms.ads.AdListener;

class AdMobBannerListener extends AdListener {
   
   final AdManager owner;
   
   AdMobBannerListener(AdManager paramAdManager) {
 	  super();
 	  owner = paramAdManager; 
   }

   @Override
   public void onAdLoaded() {
 	  owner.retryCount = 0;
      if( owner.adContainer != null )
         owner.adContainer.setVisibility(View.VISIBLE);  
   }

   @Override
   public void onAdOpened() {
  	
   }

   @Override
   public void onAdClosed() {

   }

   @Override
   public void onAdFailedToLoad(int errorCode) {
 	  try
       {
  	     // The failed banner is removed first, so the container holds only the replacement view.
  	     owner.adContainer.removeAllViews();
 	     owner.adContainer.setVisibility(View.VISIBLE);  
          
  	     BannerView bv = new BannerView(owner.context);
  	     bv.setPlacementId( "YOUR_APPNEXT_PLACEMENT_ID" );
  	     bv.setBannerSize( BannerSize.BANNER );
  	     bv.setBannerListener( new AppnextBannerListener(this) );
  	        
  	     owner.adContainer.addView( bv );
  	     bv.loadAd( new BannerAdRequest() );
		
		 // If any earlier step throws, the catch skips this line and retryCount stays unchanged.
		 ++owner.retryCount; //increment counter
  	 } catch( Exception e ) {
   	 }
   }
   
   @Override
   public void onAdLeftApplication() {

   }
}

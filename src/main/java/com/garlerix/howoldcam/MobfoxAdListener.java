/*
 * Mobfox banner listener. A successful load shows the container and banner and resets retryCount.
 * When no ad is found, it posts a retry that loads the AdMob banner instead.
 */
package com.garlerix.howoldcam;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;

class MobfoxAdListener 
   implements AdListener
{
   final AdManager owner;
 
   MobfoxAdListener(AdManager paramAdManager) {
      super();
      this.owner = paramAdManager; 
   }
 
   @Override 
   public void adClicked()
   {
   }

   @Override
   public void adClosed( Ad paramAd, boolean paramNotSure)
   {  
   }

   @Override
   public void adLoadSucceeded( Ad paramAd)
   {
      try {  
         if( this.owner.adContainer != null )
            owner.adContainer.setVisibility(View.VISIBLE);
  	     if( owner.mobfoxBanner != null )
  	        owner.mobfoxBanner.setVisibility( View.VISIBLE );
  	     this.owner.retryCount = 0; //reset counter
  	  } catch( Exception localException ) {
  		// If showing the views threw, it asks Mobfox for another ad instead.
  		if( owner.mobfoxBanner != null )
  			owner.mobfoxBanner.loadNextAd();
  	  }
   } 
 
   @Override
   public void adShown(Ad paramAd, boolean paramNotSure)
   {
   }

   @Override
   public void noAdFound()
   {  
      // new Handler() binds to the calling thread's Looper and throws on a thread without one.
      // That case is only logged.
      try {
  	    (new Handler()).post( new MobfoxRetryRunnable(this) );
  	  } catch( Exception localException ) {
    	Log.d("Ads", "NO MOBFOX AD FOUND" );
      }
   }
   
}

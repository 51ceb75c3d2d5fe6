/*
 * Chartboost delegate that permits every interstitial request and display. When an interstitial is
 * cached it sets the owner's chartboostReady flag. When a load fails it hands control back to the
 * owner by calling showInterstitial(true). The other callbacks only log or do nothing.
 */
package com.garlerix.howoldcam;

import android.util.Log;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

class ChartboostListener extends ChartboostDelegate {
	  final AdManager owner;
	  
	  ChartboostListener(AdManager paramAdmanager) {
		super();
		this.owner = paramAdmanager;
	  }

	  @Override
	  public boolean shouldRequestInterstitial(String location) {
	    // A null location is logged as the text "null" rather than throwing.
	    Log.d("DBG", "SHOULD REQUEST INTERSTITIAL '" + (location != null ? location : "null"));
	    return true;
	  }

	  @Override
	  public boolean shouldDisplayInterstitial(String location) {
	    Log.d("DBG", "SHOULD DISPLAY INTERSTITIAL '" + (location != null ? location : "null"));
	    return true;
	  }

	  @Override
	  public void didCacheInterstitial(String location) {
	    Log.d("DBG", "DID CACHE INTERSTITIAL '" + (location != null ? location : "null"));
	    owner.chartboostReady = true;
	  }
	  
	  @Override
	  public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
	    // error.name() needs a non-null error; the location is null-guarded like the other logs.
	    Log.d("DBG", "DID FAIL TO LOAD INTERSTITIAL '" + (location != null ? location : "null")
	          + " Error: " + error.name());
	    // Runs on every failed load, so the owner decides what to show next.
	    owner.showInterstitial(true);
	  }

	  @Override
	  public void didDismissInterstitial(String location) {
	    Log.d("DBG", "DID DISMISS INTERSTITIAL: " + (location != null ? location : "null"));
	  }

	  @Override
	  public void didCloseInterstitial(String location) {
	    Log.d("DBG", "DID CLOSE INTERSTITIAL: " + (location != null ? location : "null"));	    
	    
	  }

	  @Override
	  public void didClickInterstitial(String location) {
	  }

	  @Override
	  public void didDisplayInterstitial(String location) {
	  }	  
}

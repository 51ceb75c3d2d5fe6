/*
 * Runs all the ad networks used by the camera screens: a MobFox banner, an AdMob banner and
 * interstitial, an Appnext interstitial, Unity Ads and Chartboost. The constructor initializes the
 * SDKs, places the hidden MobFox banner in the given container and starts an Appnext load. The
 * host activity then forwards its lifecycle through startAds, resumeAds, pauseAds, stopAds and
 * destroyAds, which also drive Chartboost's own lifecycle calls. Which interstitial appears is
 * decided at show time, and the listener objects created here share the unityFallback and
 * appnextShown flags with the show methods. The context must be an Activity, since most calls cast
 * it.
 */
package com.garlerix.howoldcam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.adsdk.sdk.AdListener;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;

public class AdManager {

		/**
		 * Static, so every AdManager shares the value last read from the ADS_PARAM preferences in
		 * the constructor; 0 when the key is missing.
		 */
		private static int adRound = 0;
		
		RelativeLayout adContainer = null;
		com.adsdk.sdk.banner.AdView mobfoxBanner = null;
		InterstitialAd admobInterstitial = null;
		private AdView adView = null;
		AdRequest adRequest = null;
				
		LocationListener locationListener = null;
		Location location = null;
		LocationManager locationManager = null;
		int retryCount = 0;
		
		boolean admobLoaded = false;
		boolean interstitialShown = false;
		boolean bannerLoaded = false;
		
		AsyncTask loadTask = null;

		Context context;
		
		private final String appnextPlacementId = "YOUR_APPNEXT_PLACEMENT_ID";
		private final String admobBannerUnitId = "YOUR_ADMOB_BANNER_UNIT_ID";
		private final String admobInterstitialUnitId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
		private final String mobfoxKey = "YOUR_MOBFOX_KEY";
		private final String unityGameId = "YOUR_UNITY_GAME_ID";

		boolean appnextReady = false;
		boolean appnextShown = false;
		private Interstitial appnextInterstitial = null;
		
		/**
		 * When true, a back press only destroys the Appnext interstitial and never reaches the
		 * exit flow.
		 */
		boolean exitPending = false;
		
		/**
		 * While true, the back button and showInterstitial use Appnext once and then clear it, and
		 * the constructor skips its Appnext load.
		 */
		boolean unityFallback = false;
		
		String adZone = "bannerads"; 
		
		private final String chartboostAppId = "YOUR_CHARTBOOST_APP_ID";
		private final String chartboostAppSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

		AdListener mobfoxListener = new MobfoxAdListener(this);
		com.google.android.gms.ads.AdListener admobBannerListener = new AdMobBannerListener(this);
	    private com.google.android.gms.ads.AdListener admobInterstitialListener = new AdMobInterstitialListener(this);
		private ChartboostDelegate chartboostDelegate = new ChartboostListener(this);
	    boolean chartboostReady = false;
    
		/**
		 * The SDKs are initialized before the banner and interstitial are built. The Chartboost
		 * delegate is installed before onCreate and onStart. adContainer must be a RelativeLayout
		 * and context an Activity, or the casts throw.
		 */
		public AdManager(Context context, View adContainer)
	    {
	    	this.context = context;
	        
	    	Appnext.init(context);
	    	
	    	UnityAds.initialize((Activity)context, this.unityGameId, new UnityInitListener(this));
	    	UnityBanners.setBannerListener(new UnityBannerListener(this));

	        this.adContainer = (RelativeLayout) adContainer;
	        
			initMobfoxBanner();
	        
	        if(!unityFallback) {
	        	loadAppnextInterstitial();
	        }

			SharedPreferences adsData = context.getSharedPreferences("ADS_PARAM", Context.MODE_PRIVATE);
	        adRound = adsData.getInt("ADS_ROUND", 0);

			Chartboost.startWithAppId((Activity) context, this.chartboostAppId, this.chartboostAppSignature);
			Chartboost.setDelegate(this.chartboostDelegate);
			Chartboost.onCreate((Activity)context);
			Chartboost.onStart((Activity) context);
	    }
        
        /**
         * If Chartboost.onBackPressed returns true, Chartboost consumed the press and nothing else
         * happens. Otherwise Appnext is shown once when unityFallback is set, else the exit dialog
         * opens. Any exception is swallowed, leaving the activity open.
         */
        public void handleBackPress(final Activity activity)
        {
			try {

				if(exitPending) {
					appnextInterstitial.destroy();
				}
				else if(!Chartboost.onBackPressed()) {
					appnextShown = true;
					if(appnextInterstitial != null && unityFallback) {
						appnextInterstitial.showAd();
						unityFallback = false;
					} else {
						showExitDialog(activity);
					}
				}

			} catch (Exception e) {

			}
        }

		/**
		 * The builder uses the stored context. The activity argument only reaches
		 * ExitDialogListener.
		 */
		final void showExitDialog(final Activity activity)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setMessage("Are you sure want to exit?").setTitle("Exit");
			alert.setPositiveButton("Yes", new ExitDialogListener(this, activity));
			alert.setNegativeButton("No", new OwnerDialogDismissListener(this));
			AlertDialog alertDialog = alert.create();
			alertDialog.show();
		}
		
		public void loadAds() {
			
	        loadAppnextInterstitial();
	        loadAdmobInterstitial();
		}
		
		public void onAdsDismissed() {
		}

		/**
		 * Creates the Appnext interstitial on first use and re-registers all five callbacks on
		 * each call, replacing the earlier ones. This path uses the no-retry close handler and a
		 * logging error handler, and only loads the ad.
		 */
		public void loadAppnextInterstitial()
		{
		    if(appnextInterstitial == null) {
		    	appnextInterstitial = new Interstitial(context, appnextPlacementId);
		    }
			
			appnextInterstitial.setOnAdLoadedCallback(new AppnextAdLoadedListener(this));
		        
			appnextInterstitial.setOnAdOpenedCallback(new AppnextPopupOpenedListener(this));
		        
			appnextInterstitial.setOnAdClickedCallback(new AppnextPopupClickTracker(this));  
		 
			appnextInterstitial.setOnAdClosedCallback(new AppnextPopupClosedNoRetry(this)); 

			appnextInterstitial.setOnAdErrorCallback(new AppnextErrorLogger(this)); 
		    		    
		    // load ad
			appnextInterstitial.loadAd();
			
		}
		
		/**
		 * Same setup as loadAppnextInterstitial but with the show-path click, close and error
		 * listeners. showAd is called right after loadAd, without waiting for the loaded callback.
		 */
		public void showAppnextInterstitial()
		{

		    if(appnextInterstitial == null) {
		    	appnextInterstitial = new Interstitial(context, appnextPlacementId);
		    }
			appnextInterstitial.setOnAdLoadedCallback(new AppnextAdLoadedListener(this));
		        
			appnextInterstitial.setOnAdOpenedCallback(new AppnextPopupOpenedListener(this));
		     
			appnextInterstitial.setOnAdClickedCallback(new AppnextPopupClickListener(this));  
		 
			appnextInterstitial.setOnAdClosedCallback(new AppnextPopupClosedListener(this)); 

			appnextInterstitial.setOnAdErrorCallback(new AppnextErrorListener(this)); 
		    		    
		    // load ad
			appnextInterstitial.loadAd();
			appnextInterstitial.showAd();
		    
		}

		
		/**
		 * Builds a 320x50 MobFox banner that starts GONE. Exceptions are swallowed, so
		 * mobfoxBanner stays null if construction itself fails.
		 */
		private void initMobfoxBanner() {
			try {
				mobfoxBanner = new com.adsdk.sdk.banner.AdView(context, "http://my.mobfox.com/request.php", mobfoxKey, true, true);
				mobfoxBanner.setAdspaceWidth(320);
				mobfoxBanner.setAdspaceHeight(50);
				mobfoxBanner.setAdspaceStrict(false);
				mobfoxBanner.setAdListener(mobfoxListener);
				mobfoxBanner.setVisibility(View.GONE);
		        if(adContainer != null) {
					adContainer.addView(mobfoxBanner);
		        }
			} catch (Exception ex) {

			}
		}

	    public void removeBanner()
	    {
			try {
		        if(adContainer != null) {
		        	adContainer.removeAllViews();
		        }
			} catch (Exception ex) {}
	    }

	    /**
	     * Clears the container first, so re-adding mobfoxBanner never meets addView's rule that a
	     * child has only one parent. Chartboost.onResume sits outside the try and runs even when
	     * the banner work throws.
	     */
	    public void resumeAds()
	    {

			try {

				if(adContainer != null) {
					adContainer.removeAllViews();
				}

				if(mobfoxBanner != null) {
			        if(adContainer != null) {
						adContainer.addView(mobfoxBanner);
			        }
					mobfoxBanner.loadNextAd();
				}
			}
			catch(Exception ex) { }

			Chartboost.onResume((Activity)context);
	    }
	    
	    /**
	     * System.gc is only a hint to the VM. Chartboost.onPause runs even if pausing the banner
	     * fails.
	     */
	    public void pauseAds()
	    {
	    	try
	    	{
				if(mobfoxBanner != null) {
					mobfoxBanner.pause();
				}

		        System.gc();
	    	}
	    	catch(Exception ex) {

	    	}

			Chartboost.onPause((Activity)context);
	    }
	    
	    /**
	     * Chartboost goes first, while context is still set. context is nulled last, so no method
	     * that uses context may run after this.
	     */
	    public void destroyAds()
	    {
			Chartboost.onDestroy((Activity)context);

			if(loadTask != null) {
				loadTask.cancel(true);
			}

			if(adView != null) {
				adView.destroy();
			}
			adView = null;
			adRequest = null;
			if(location != null) {
				location.reset();
			}

			if(mobfoxBanner != null) {
				mobfoxBanner.pause();
				mobfoxBanner = null;
			}

			location = null;
			
			if(locationListener != null) {
				locationManager.removeUpdates(locationListener);
			}
			
			locationListener = null;
			locationManager = null;
			context = null;
	    }



	    public void startAds() {
			Chartboost.onStart((Activity)context);
	    }
	    
	    public void stopAds() {
			Chartboost.onStop((Activity)context);
	    }

	    public void restartBanner() {
        	if(mobfoxBanner != null) {
				mobfoxBanner.pause();        			
				mobfoxBanner.resume();
		    }
	    }
	    
	    /**
	     * Replaces whatever the container holds with a smart-size AdMob banner. Does nothing
	     * without a container, and errors are swallowed.
	     */
	    void loadAdmobBanner() {
	        try {

		        if(adContainer != null) {
		        	adContainer.removeAllViews();
			    	
			        adView = new AdView((Activity)context);
			        adView.setAdUnitId(admobBannerUnitId);
			        adView.setAdSize(AdSize.SMART_BANNER);
			        adContainer.addView(adView);
			        adView.setAdListener(admobBannerListener);
			        adView.loadAd(buildAdRequest(true, false));
	    	    }
	        }
	        catch(Exception ex) {
	        	
	        }
	    }
	    
		/**
		 * Each call creates a new InterstitialAd in place of the previous one and resets
		 * interstitialShown and bannerLoaded for the new round.
		 */
		public void loadAdmobInterstitial() {
	        try {
	        	admobInterstitial = new InterstitialAd((Activity)context);
	        	admobInterstitial.setAdUnitId(admobInterstitialUnitId);
	        	admobInterstitial.loadAd(buildAdRequest(true, true));
	        	admobInterstitial.setAdListener(admobInterstitialListener);
	        	interstitialShown = false;
	        	bannerLoaded = false;
	        }
	        catch(Exception ex) {
	        	
	        }
	    }
	    
		/**
		 * Tries the networks in order: a loaded AdMob interstitial, then Appnext once if
		 * unityFallback is set, else Unity Ads. admobInterstitial is read without a null check, so
		 * loadAdmobInterstitial (via loadAds) must have run first.
		 */
		void showInterstitial(boolean opening)
		{
			Log.d("DBG", "admob isloaded=" + (admobInterstitial.isLoaded() ? "yes" : "no"));
			if(admobInterstitial.isLoaded()) {
			    admobInterstitial.show();
			} else if(unityFallback) {
	            unityFallback = false;
				appnextInterstitial.showAd();
			} else {
				UnityAds.show((Activity)context);
			}
		}
		
		/**
		 * Returns a request with the gender set to female, or null if the builder throws.
		 */
		AdRequest buildAdRequest(boolean forTest, boolean debugInAtlanta)
		{
		    AdRequest adRequest = null;
		    
		    try {
			    adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_FEMALE).build();
		    }
		    catch(Exception ex) {
		    	
		    }
		    return adRequest;
		}
		
		/**
		 * Uses Unity when UnityAds.isReady reports an ad. Otherwise it falls back to
		 * showAppnextInterstitial, which loads and shows in one step.
		 */
		public void showUnityOrFallback() {

			if (UnityAds.isReady()) {
				UnityAds.show((Activity)context);
			} else {
				showAppnextInterstitial();
			}
		}

}

// Stand-in for the Appnext SDK's interstitial: no ad network here, so every load answers "No Ads"
// and showing shows nothing.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {
    private OnAdError onAdError;

    public Interstitial(Context context, String placementId) {}

    public void setOnAdLoadedCallback(OnAdLoaded callback) {}

    public void setOnAdOpenedCallback(OnAdOpened callback) {}

    public void setOnAdClickedCallback(OnAdClicked callback) {}

    public void setOnAdClosedCallback(OnAdClosed callback) {}

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void loadAd() {
        if (onAdError != null) {
            onAdError.adError("No Ads");
        }
    }

    public void showAd() {}

    public void destroy() {}
}

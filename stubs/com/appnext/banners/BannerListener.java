// Stand-in for the Appnext SDK's banner listener: the callbacks the app overrides, doing nothing here.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
    public void onAdClicked() {}

    public void onAdLoaded(String adId) {}

    public void onError(AppnextError error) {}
}

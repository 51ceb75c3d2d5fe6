// Stand-in for the Unity Ads SDK's banners: no ad network here, so every load answers an error.
package com.unity3d.services.banners;

import android.app.Activity;

import com.unity3d.services.banners.view.BannerPosition;

public class UnityBanners {
    public interface Listener {
        void onUnityBannerError(String message);
    }

    private static Listener listener;

    public static void setBannerListener(Listener bannerListener) {
        listener = bannerListener;
    }

    public static void setBannerPosition(BannerPosition position) {}

    public static void loadBanner(Activity activity, String placementId) {
        if (listener != null) {
            listener.onUnityBannerError("no banner for " + placementId);
        }
    }
}

// Stand-in for the Unity Ads SDK: no ad network here, so it never gets ready; it reports that to
// the listener given at initialisation, and showing shows nothing.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public interface Listener {
        void onUnityAdsError(String message);
    }

    private static Listener listener;

    public static void initialize(Activity activity, String gameId, Listener adsListener) {
        listener = adsListener;
        listener.onUnityAdsError("initialize failed: no network");
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity) {
        if (listener != null) {
            listener.onUnityAdsError("show failed: no ad ready");
        }
    }
}

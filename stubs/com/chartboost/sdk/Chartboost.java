// Stand-in for the Chartboost SDK: no ad network here, so nothing is cached or shown; the
// lifecycle calls are accepted, and back is never consumed.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
    public static void startWithAppId(Activity activity, String appId, String appSignature) {}

    public static void setDelegate(ChartboostDelegate delegate) {}

    public static void onCreate(Activity activity) {}

    public static void onStart(Activity activity) {}

    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}

    public static void onStop(Activity activity) {}

    public static void onDestroy(Activity activity) {}

    /** No interstitial is ever on screen to close. */
    public static boolean onBackPressed() {
        return false;
    }
}

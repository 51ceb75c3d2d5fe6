// Stand-in for the AdMob SDK's ad listener: the callbacks the app overrides, doing nothing here.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The error code of a request that found no ad. */
    static final int NO_FILL = 3;

    public void onAdLoaded() {}

    public void onAdOpened() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdLeftApplication() {}
}

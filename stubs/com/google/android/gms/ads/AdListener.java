package com.google.android.gms.ads;

/** Stand-in for the ads SDK (an ad service, not rebuilt here): load callbacks. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

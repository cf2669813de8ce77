package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the ads SDK (an ad service, not rebuilt here): an empty banner that never loads an ad. */
public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The listener is stored but never called, while the real AdView reports load results to it.
     */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No ad service is reached, so no ad ever loads. */
    public void loadAd(AdRequest request) {
    }
}

package com.google.android.gms.ads;

/** Stand-in for the ads SDK (an ad service, not rebuilt here): an empty request. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

/*
 * Wraps an optional banner ad for one placement. When ads are enabled in the settings, the
 * constructor builds an AdView and starts a load, and a listener records whether the load
 * succeeded; isAdAvailable combines that with the current ads setting.
 */
package app.velnedex.free.ui.components;

import app.velnedex.free.App;
import app.velnedex.free.AppSettings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerAd {

    public static enum AdPlace {
        AMONG_EXAM_ANSWERS;

        private AdPlace() {
        }
    }

    private boolean adLoaded;
    private int clickCount;
    private final AdPlace place;
    /**
     * Stays null when ads are disabled at construction time.
     */
    public AdView adView;

    public BannerAd(AdPlace place) {
        this.place = place;
        // Starts as loaded, so isAdAvailable reports true while the first request is still
        // pending; only a failed load turns it false.
        this.adLoaded = true;
        if (AppSettings.settings.isAdsEnabled()) {
            switch (this.place) {
                case AMONG_EXAM_ANSWERS:
                    AdView view = new AdView(App.Companion.getContext());
                    view.setAdSize(AdSize.BANNER);
                    view.setAdUnitId(AppSettings.settings.getAdUnitId());
                    view.loadAd(new AdRequest.Builder().build());
                    view.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            BannerAd.this.adLoaded = false;
                        }

                        @Override
                        public void onAdLoaded() {
                            BannerAd.this.adLoaded = true;
                        }
                    });
                    this.adView = view;
                    break;
            }
        }
    }

    public final AdView getAdView() {
        return this.adView;
    }

    public final boolean isAdAvailable() {
        boolean available;
        // The settings flag is read again on each call, so switching ads off hides the banner even
        // after a successful load.
        if (this.adLoaded && AppSettings.settings.isAdsEnabled()) {
            available = true;
        } else {
            available = false;
        }

        return available;
    }

    public final void recordClick() {
        ++this.clickCount;
    }
}

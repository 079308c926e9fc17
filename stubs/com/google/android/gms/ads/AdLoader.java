/*
 * Stand-in for Google Mobile Ads' AdLoader (not served): no ad server exists here, so no native ad
 * ever arrives and every load reports failure to the AdListener, posted on the main thread as the
 * real SDK does. See README.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The request and maxNumberOfAds are ignored, so each call posts exactly one failure, whatever
     * count is asked for.
     */
    public void loadAds(AdRequest request, int maxNumberOfAds) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        /** Kept for the caller; with no ad server the listener is never called. */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}

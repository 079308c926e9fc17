/*
 * Stand-in for Google Mobile Ads' NativeAd (not served): the assets a native ad row shows. With no
 * ad server here none is ever created. See README.
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();
}

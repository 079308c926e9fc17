/*
 * Stand-in for Google Mobile Ads' AdListener (not served).
 */
package com.google.android.gms.ads;

/** Told how a banner load ended; with the stand-in it always fails. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}

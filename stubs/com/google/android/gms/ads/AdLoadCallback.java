/*
 * Stand-in for Google Mobile Ads' AdLoadCallback (not served): told how a full-screen ad load
 * ended; with the stand-in it always fails.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}

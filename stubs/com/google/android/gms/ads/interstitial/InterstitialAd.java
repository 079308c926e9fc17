/*
 * Stand-in for Google Mobile Ads' InterstitialAd (not served): no ad server exists here, so every
 * load reports failure to its callback through a posted call and no ad is ever handed out. See
 * README.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad server is available")));
    }

    public abstract void show(Activity activity);
}

/*
 * Stand-in for Google Mobile Ads' AdRequest (not served): no ad server exists here, see README.
 */
package com.google.android.gms.ads;

/** What an ad load asks for; the stand-in's loads never reach a server. */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

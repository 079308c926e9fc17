/*
 * Stand-in for Google Mobile Ads' InitializationStatus (not served).
 */
package com.google.android.gms.ads.initialization;

import java.util.Map;

/** The ad adapters' states by name; the stand-in has none. */
public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}

package e.a.a.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;

import in.soltazo.quiznew.R;

public class AdViewHolder extends RecyclerView.ViewHolder {
    private final NativeAdView adView;

    public AdViewHolder(View v) {
        super(v);
        // The item layout must contain R.id.ad_view as a NativeAdView. Otherwise this line or the
        // calls below fail.
        adView = v.findViewById(R.id.ad_view);

        // Each asset view is registered so the ad SDK can fill it and track clicks. An id missing
        // from the layout passes null for that asset.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }

    public NativeAdView getAdView() {
        return adView;
    }
}

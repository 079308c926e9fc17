/*
 * A RecyclerView row that hosts one AdView, used by BannerListAdapter for its banner positions.
 */
package in.soltazo.quiznew.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.BaseAdView;

import in.soltazo.quiznew.R;

/**
 * A banner row of the formulas, solved examples and solved mix lists: it shows the item's AdView.
 */
public class BannerAdHolder extends RecyclerView.ViewHolder {

    public BannerAdHolder(@NonNull ViewGroup parent) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_row, parent, false));
    }

    /** Moves the AdView into this row; a recycled row may still hold another one. */
    public void bind(BaseAdView adView) {
        // The row's root view in banner_ad_row must be a ViewGroup, or this cast throws
        // ClassCastException.
        ViewGroup row = (ViewGroup) itemView;
        row.removeAllViews();
        // A view can have only one parent, and addView throws IllegalStateException for a child
        // that already has one.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        row.addView(adView);
    }
}

/*
 * Mixes FormulaItem rows and NativeAd rows in one list. getItemViewType picks the row kind from
 * each entry's runtime class, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then either fills the ad view, or binds the formula and wires its click. The
 * screen a click starts comes from pageActivity, which subclasses override.
 */
package app.quiz.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import e.a.a.fragment.AdViewHolder;
import e.a.a.item.FormulaItem;
import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activities.formulas_act;

import java.util.List;

/** The formulas list: a row per FormulaItem, opening formulas_act, and a row per native ad. */
public class FormulasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int FORMULA_VIEW_TYPE = 0;
    private static final int NATIVE_AD_VIEW_TYPE = 1;

    private final Context context;
    private final List<Object> items;

    public FormulasAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a NativeAd is treated as a formula, so an entry of another type
        // fails at the FormulaItem cast when bound.
        return items.get(position) instanceof NativeAd ? NATIVE_AD_VIEW_TYPE : FORMULA_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == NATIVE_AD_VIEW_TYPE) {
            return new AdViewHolder(inflater.inflate(R.layout.native_ad_row, parent, false));
        }
        return new ContentRowHolder(inflater.inflate(R.layout.content_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's class rather than the view type. The two agree because
        // onCreateViewHolder builds an AdViewHolder only for NATIVE_AD_VIEW_TYPE.
        if (holder instanceof AdViewHolder) {
            NativeAd nativeAd = (NativeAd) items.get(position);
            // The headline, body and call-to-action views of the ad view must be TextViews, or the
            // casts below throw.
            NativeAdView adView = ((AdViewHolder) holder).getAdView();
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            adView.setNativeAd(nativeAd);
            return;
        }
        FormulaItem formula = (FormulaItem) items.get(position);
        ((ContentRowHolder) holder).bind(formula.getImg(), formula.getName(), formula.getCategory(), null);
        // The listener is set on every bind because holders are reused; each bind replaces the
        // previous row's listener with one for this formula.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                ContentRowHolder.pageIntent(context, pageActivity(), formula)));
    }

    /** The screen a row opens with its item. */
    protected Class<?> pageActivity() {
        return formulas_act.class;
    }
}

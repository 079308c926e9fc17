/*
 * Base adapter that mixes AdView banners into a list of other items. getItemViewType picks the row
 * kind from each item's class, onCreateViewHolder creates a BannerAdHolder or asks the subclass
 * for a row, and onBindViewHolder routes binding the same way. Subclasses supply only the two
 * abstract hooks.
 */
package in.soltazo.quiznew.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * A list of the navigation screens whose items are interleaved with banners: an AdView item gets a
 * banner row, every other item the row that the list makes.
 */
public abstract class BannerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;

    protected final Context context;
    /**
     * Kept as given, not copied, so the owner's later changes show after it notifies the adapter.
     */
    private final List<Object> items;

    protected BannerListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    /** A row for the list's own items. */
    protected abstract RecyclerView.ViewHolder createItemHolder(@NonNull ViewGroup parent);

    /** Shows an item of the list's own in its row. */
    protected abstract void bindItem(@NonNull RecyclerView.ViewHolder holder, Object item);

    @Override
    public int getItemViewType(int position) {
        // For example, items [post, AdView, post] give the types 0, 1, 0.
        return items.get(position) instanceof AdView ? BANNER_AD_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView reuses holders only within one view type, so a BannerAdHolder is only ever
        // bound at an AdView position, which makes the cast below hold.
        if (viewType == BANNER_AD_VIEW_TYPE) {
            return new BannerAdHolder(parent);
        }
        return createItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerAdHolder) {
            ((BannerAdHolder) holder).bind((AdView) items.get(position));
        } else {
            bindItem(holder, items.get(position));
        }
    }
}

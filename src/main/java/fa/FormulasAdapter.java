package fa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import app.quiz.core.adapter.ContentRowHolder;
import e.a.a.item.FormulaItem;
import in.soltazo.quiznew.R;
import in.soltazo.quiznew.ui.BannerAdHolder;

import java.util.List;

/**
 * The formulas list of the navigation screens: a banner row per AdView and a row per FormulaItem, which
 * opens the item's page in the navigation graph.
 */
public class FormulasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;

    private final Context context;
    private final List<Object> items;

    public FormulasAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof AdView ? BANNER_AD_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == BANNER_AD_VIEW_TYPE) {
            return new BannerAdHolder(parent);
        }
        return new ContentRowHolder(
                LayoutInflater.from(context).inflate(R.layout.content_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerAdHolder) {
            ((BannerAdHolder) holder).bind((AdView) items.get(position));
            return;
        }
        FormulaItem item = (FormulaItem) items.get(position);
        ((ContentRowHolder) holder).bind(item.getImg(), item.getName(), item.getCategory(), null);
        holder.itemView.setOnClickListener(v -> Navigation.findNavController(v).navigate(toPage(item)));
    }

    /** The action from a row to its item's page. */
    protected NavDirections toPage(FormulaItem item) {
        return FormulasDirections.toFormulasFragment(item.getName(), item.getCategory(), item.getImg(), item.getUrl());
    }
}

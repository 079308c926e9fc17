/*
 * Supplies the item rows of BannerListAdapter: createItemHolder inflates a content_row, and
 * bindItem fills it from a FormulaItem and sets its click. A click navigates with the
 * NavDirections from toPage, which examples.ExamplesAdapter overrides to reach the solved example
 * page instead.
 */
package fa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.core.adapter.ContentRowHolder;
import e.a.a.item.FormulaItem;
import in.soltazo.quiznew.R;
import in.soltazo.quiznew.ui.BannerListAdapter;

import java.util.List;

/**
 * The formulas list of the navigation screens: a banner row per AdView and a row per FormulaItem, which
 * opens the item's page in the navigation graph.
 */
public class FormulasAdapter extends BannerListAdapter {
    public FormulasAdapter(Context context, List<Object> items) {
        super(context, items);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(@NonNull ViewGroup parent) {
        // Inflates with the context kept by BannerListAdapter rather than the parent's, so rows
        // take that context's theme.
        return new ContentRowHolder(
                LayoutInflater.from(context).inflate(R.layout.content_row, parent, false));
    }

    @Override
    protected void bindItem(@NonNull RecyclerView.ViewHolder holder, Object formula) {
        FormulaItem item = (FormulaItem) formula;
        ((ContentRowHolder) holder).bind(item.getImg(), item.getName(), item.getCategory(), null);
        // findNavController walks up from the clicked view, so the list must sit inside a
        // NavHostFragment or the call throws IllegalStateException.
        holder.itemView.setOnClickListener(v -> Navigation.findNavController(v).navigate(toPage(item)));
    }

    /** The action from a row to its item's page. */
    protected NavDirections toPage(FormulaItem item) {
        return FormulasDirections.toFormulasFragment(item.getName(), item.getCategory(), item.getImg(), item.getUrl());
    }
}

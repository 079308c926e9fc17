/*
 * Keeps fa.FormulasAdapter's rows and click wiring and swaps only the action. A row navigates
 * through SolvedExamplesFragmentDirections with its item's name as title, its category, its img as
 * image and its url.
 */
package examples;

import android.content.Context;

import androidx.navigation.NavDirections;

import e.a.a.item.FormulaItem;
import fa.FormulasAdapter;

import java.util.List;

/**
 * The solved examples list of the navigation screens: the formulas list's rows, each opening its
 * example's page.
 */
public class ExamplesAdapter extends FormulasAdapter {
    public ExamplesAdapter(Context context, List<Object> items) {
        super(context, items);
    }

    @Override
    protected NavDirections toPage(FormulaItem item) {
        return SolvedExamplesFragmentDirections.toSolvedExamplesFragment(item.getName(), item.getCategory(), item.getImg(), item.getUrl());
    }
}

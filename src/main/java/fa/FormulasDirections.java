/*
 * Builds the NavDirections for the formulas list-to-page action and for the page's back action,
 * using action ids from the navigation graph.
 */
package fa;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import in.soltazo.quiznew.R;

/**
 * The two actions between the formulas list and its page in the navigation graph: a row opens the page
 * with its FormulasFragmentArgs, and the page goes back to the list.
 */
public class FormulasDirections {
    private FormulasDirections() {
    }

    @NonNull
    public static NavDirections toFormulasFragment(@NonNull String title, @NonNull String category,
            @NonNull String imageUrl, @NonNull String url) {
        // The bundle is built once, when the directions are created, and every getArguments call
        // returns that same object.
        final Bundle arguments = new FormulasFragmentArgs(title, category, imageUrl, url).toBundle();
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.toFormulasFragment;
            }

            @NonNull
            @Override
            public Bundle getArguments() {
                return arguments;
            }
        };
    }

    @NonNull
    public static NavDirections back() {
        // Carries only the action id, with no arguments.
        return new ActionOnlyNavDirections(R.id.back);
    }
}

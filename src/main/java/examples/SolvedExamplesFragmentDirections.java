/*
 * Builds the NavDirections for the list-to-page action and for the page's back action, using
 * action ids from the navigation graph.
 */
package examples;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import in.soltazo.quiznew.R;

/**
 * The two actions between the solved examples list and its page in the navigation graph: a row
 * opens the page with its SolvedExamplesFragmentArgs, and the page goes back to the list.
 */
public class SolvedExamplesFragmentDirections {
    private SolvedExamplesFragmentDirections() {
    }

    @NonNull
    public static NavDirections toSolvedExamplesFragment(@NonNull String title,
            @NonNull String category, @NonNull String image, @NonNull String url) {
        // The bundle is built once, when the directions are created, and getArguments returns that
        // same object on every call.
        final Bundle arguments = new SolvedExamplesFragmentArgs(title, category, image, url).toBundle();
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.toSolvedExamplesFragment;
            }

            @NonNull
            @Override
            public Bundle getArguments() {
                return arguments;
            }
        };
    }

    @NonNull
    public static NavDirections actionBack() {
        // ActionOnlyNavDirections carries only the action id, with an empty argument bundle.
        return new ActionOnlyNavDirections(R.id.actionBack);
    }
}

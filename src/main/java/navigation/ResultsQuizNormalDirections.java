/*
 * Builds the one argument-free action that leaves the normal results screen for home.
 */
package navigation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import in.soltazo.quiznew.R;

/**
 * The action of the normal results destination in MainActivity's graph, written as Safe Args
 * generates it: back to HomeFragment.
 */
public class ResultsQuizNormalDirections {
    private ResultsQuizNormalDirections() {
    }

    @NonNull
    public static NavDirections actionLeaveResults() {
        // Carries no arguments; only the action id is used.
        return new ActionOnlyNavDirections(R.id.actionLeaveResults);
    }
}

/*
 * Builds the one argument-free action that the easy and hard results screens use to return home.
 */
package navigation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import in.soltazo.quiznew.R;

/**
 * The action of the easy and the hard results destinations in MainActivity's graph, written as Safe
 * Args generates it: back to HomeFragment.
 */
public class ResultsQuizEasyFragmentDirections {
    private ResultsQuizEasyFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionRetakeQuiz() {
        // Carries no arguments; only the action id is used.
        return new ActionOnlyNavDirections(R.id.actionRetakeQuiz);
    }
}

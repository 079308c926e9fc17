/*
 * Static factories for EasyQuiz's two actions. The result action packs the finished quiz's figures
 * into ResultsQuizEasyFragmentArgs and takes the NavDirections from its directions method with the
 * action id.
 */
package in.soltazo.quiznew.quiz_fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import in.soltazo.quiznew.R;
import navigation.ResultsQuizEasyFragmentArgs;

/**
 * The actions of EasyQuiz in MainActivity's graph, written as Safe Args generates them: home, or
 * to ResultsQuizEasyFragment with the finished quiz's figures.
 */
public class EasyQuizDirections {
    private EasyQuizDirections() {
    }

    @NonNull
    public static NavDirections actionToHome() {
        // Going home carries no arguments.
        return new ActionOnlyNavDirections(R.id.actionToHome);
    }

    @NonNull
    public static NavDirections actionToResult(@NonNull String categoryTitle, int score,
            int totalQuestions, int correctAnswers, int wrongAnswers, int skippedQuestions,
            int hintsUsed, long timeLeftMillis) {
        // The arguments must stay in the args constructor's order; they are passed by position, so
        // two swapped ints would still compile.
        return new ResultsQuizEasyFragmentArgs(categoryTitle, score, totalQuestions,
                correctAnswers, wrongAnswers, skippedQuestions, hintsUsed, timeLeftMillis)
                .directions(R.id.actionToResult);
    }
}

/*
 * Builds the navigation actions that leave the hard quiz, either home or to its results screen.
 * For the results action, the finished quiz's figures are packed into a QuizResultsArgs bundle,
 * which is then wrapped with the action id.
 */
package in.soltazo.quiznew.quiz_fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import in.soltazo.quiznew.R;
import navigation.QuizResultsArgs;

/**
 * The actions of HardQuiz in MainActivity's graph, written as Safe Args generates them: home, or
 * to ResultsQuizHardFragment with the finished quiz's figures.
 */
public class ResultDirections {
    private ResultDirections() {
    }

    @NonNull
    public static NavDirections actionHome() {
        return new ActionOnlyNavDirections(R.id.actionHome);
    }

    @NonNull
    public static NavDirections actionResult(@NonNull String categoryName, int score,
            int noOfQuestions, int correctAnswers, int wrongAnswers, int skippedQuestions,
            int hintsUsed, long timeUsed) {
        // The figures are passed in the order QuizResultsArgs expects, and directions hands back a
        // fresh copy of that bundle each time the action's arguments are read.
        return new QuizResultsArgs(categoryName, score, noOfQuestions,
                correctAnswers, wrongAnswers, skippedQuestions, hintsUsed, timeUsed)
                .directions(R.id.actionResult);
    }
}

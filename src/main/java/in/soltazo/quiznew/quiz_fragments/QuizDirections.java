/*
 * Static factories for NormalQuiz's two actions. The result action packs the figures into
 * ResultsQuizNormalArgs and takes its NavDirections with the toResult action id.
 */
package in.soltazo.quiznew.quiz_fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import in.soltazo.quiznew.R;
import navigation.ResultsQuizNormalArgs;

/**
 * The actions of NormalQuiz in MainActivity's graph, written as Safe Args generates them: home, or
 * to ResultsQuizNormalFragment with the finished quiz's figures.
 */
public class QuizDirections {
    private QuizDirections() {
    }

    @NonNull
    public static NavDirections toHome() {
        // Going home carries no arguments.
        return new ActionOnlyNavDirections(R.id.toHome);
    }

    @NonNull
    public static NavDirections toResult(@NonNull String categoryTitle, int score,
            int questionCount, int correctAnswers, int wrongAnswers, int skippedQuestions,
            int hintsUsed, long timerMillis) {
        // The arguments are passed by position, so they must stay in the args constructor's order;
        // two swapped ints would still compile.
        return new ResultsQuizNormalArgs(categoryTitle, score, questionCount,
                correctAnswers, wrongAnswers, skippedQuestions, hintsUsed, timerMillis)
                .directions(R.id.toResult);
    }
}

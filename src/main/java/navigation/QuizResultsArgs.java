/*
 * Reads and writes the hard results destination's arguments on top of ResultsArgs. NAMES fixes the
 * bundle keys, and three getters expose the positions whose names differ per destination.
 */
package navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;

/** The arguments of resultsQuizHardFragment in MainActivity's graph (see ResultsArgs). */
public class QuizResultsArgs extends ResultsArgs {
    /**
     * The order must match ResultsArgs's positions: category, score, question count, correct,
     * wrong, skipped, hints, time.
     */
    private static final String[] NAMES = {"categoryName", "score", "noOfQuestions",
            "correctAnswers", "wrongAnswers", "skippedQuestions", "hintsUsed", "timeUsed"};

    public QuizResultsArgs(@NonNull String categoryName, int score, int noOfQuestions,
            int correctAnswers, int wrongAnswers, int skippedQuestions, int hintsUsed,
            long timeUsed) {
        super(NAMES, categoryName, score, noOfQuestions, correctAnswers, wrongAnswers,
                skippedQuestions, hintsUsed, timeUsed);
    }

    private QuizResultsArgs(@NonNull Bundle bundle) {
        // Validates the bundle through ResultsArgs, which throws IllegalArgumentException for a
        // missing key or a null categoryName.
        super(NAMES, bundle);
    }

    @NonNull
    public static QuizResultsArgs fromBundle(@NonNull Bundle bundle) {
        // The only way to read arguments from a bundle; the bundle constructor is private.
        return new QuizResultsArgs(bundle);
    }

    @NonNull
    public String getCategoryName() {
        return category();
    }

    public int getNoOfQuestions() {
        return questionCount();
    }

    public long getTimeUsed() {
        return time();
    }
}

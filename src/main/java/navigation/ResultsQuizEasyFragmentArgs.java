/*
 * Reads and writes the easy results destination's arguments on top of ResultsArgs. NAMES fixes its
 * bundle keys, and the getters expose the category title, total questions and time left under the
 * easy screen's names.
 */
package navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;

/** The arguments of resultsQuizEasyFragment in MainActivity's graph (see ResultsArgs). */
public class ResultsQuizEasyFragmentArgs extends ResultsArgs {
    /**
     * Its positions follow ResultsArgs: category, score, count, correct, wrong, skipped, hints,
     * time.
     */
    private static final String[] NAMES = {"categoryTitle", "score", "totalQuestions",
            "correctAnswers", "wrongAnswers", "skippedQuestions", "hintsUsed", "timeLeftMillis"};

    public ResultsQuizEasyFragmentArgs(@NonNull String categoryTitle, int score, int totalQuestions,
            int correctAnswers, int wrongAnswers, int skippedQuestions, int hintsUsed,
            long timeLeftMillis) {
        super(NAMES, categoryTitle, score, totalQuestions, correctAnswers, wrongAnswers,
                skippedQuestions, hintsUsed, timeLeftMillis);
    }

    private ResultsQuizEasyFragmentArgs(@NonNull Bundle bundle) {
        // Throws IllegalArgumentException when a key is missing or categoryTitle is null.
        super(NAMES, bundle);
    }

    @NonNull
    public static ResultsQuizEasyFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // The only entry from a bundle, since the bundle constructor is private.
        return new ResultsQuizEasyFragmentArgs(bundle);
    }

    @NonNull
    public String getCategoryTitle() {
        return category();
    }

    public int getTotalQuestions() {
        return questionCount();
    }

    public long getTimeLeftMillis() {
        return time();
    }
}

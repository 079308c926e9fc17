/*
 * Reads and writes the normal results destination's arguments on top of ResultsArgs. NAMES fixes
 * its bundle keys, and the getters expose the category title, question count and timer value under
 * the normal screen's names.
 */
package navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;

/** The arguments of resultsQuizNormalFragment in MainActivity's graph (see ResultsArgs). */
public class ResultsQuizNormalArgs extends ResultsArgs {
    /**
     * Its positions follow ResultsArgs: category, score, count, correct, wrong, skipped, hints,
     * time.
     */
    private static final String[] NAMES = {"categoryTitle", "score", "questionCount",
            "correctAnswers", "wrongAnswers", "skippedQuestions", "hintsUsed", "timerMillis"};

    public ResultsQuizNormalArgs(@NonNull String categoryTitle, int score, int questionCount,
            int correctAnswers, int wrongAnswers, int skippedQuestions, int hintsUsed,
            long timerMillis) {
        super(NAMES, categoryTitle, score, questionCount, correctAnswers, wrongAnswers,
                skippedQuestions, hintsUsed, timerMillis);
    }

    private ResultsQuizNormalArgs(@NonNull Bundle bundle) {
        // Throws IllegalArgumentException when a key is missing or categoryTitle is null.
        super(NAMES, bundle);
    }

    @NonNull
    public static ResultsQuizNormalArgs fromBundle(@NonNull Bundle bundle) {
        // The only entry from a bundle, since the bundle constructor is private.
        return new ResultsQuizNormalArgs(bundle);
    }

    @NonNull
    public String getCategoryTitle() {
        return category();
    }

    public int getQuestionCount() {
        return questionCount();
    }

    public long getTimerMillis() {
        return time();
    }
}

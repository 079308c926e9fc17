/*
 * Keeps a results destination's eight arguments in one Bundle keyed by the subclass's names. An
 * instance is either built from the values or read from a received bundle with Safe Args' checks.
 * Getters read by position, so a subclass only supplies names and renamed getters. toBundle and
 * directions hand out copies, so the held arguments never change after construction.
 */
package navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

/**
 * The arguments every results destination of MainActivity's graph takes, as Safe Args hands them
 * over: a finished quiz's category, score, question count, correct, wrong and skipped answers,
 * hints used and time left. Each destination names the category, the count and the time in its
 * own way (its subclass gives the names, in that order, and their getters).
 */
public abstract class ResultsArgs {
    /**
     * Kept as given; the subclasses pass their static NAMES array.
     */
    private final String[] names;
    private final Bundle arguments = new Bundle();

    ResultsArgs(@NonNull String[] names, @NonNull String category, int score, int questionCount,
            int correctAnswers, int wrongAnswers, int skippedQuestions, int hintsUsed, long time) {
        this.names = names;
        // Each position is fixed; for example, names[2] is "totalQuestions" for the easy results
        // but "questionCount" for the normal ones.
        arguments.putString(names[0], category);
        arguments.putInt(names[1], score);
        arguments.putInt(names[2], questionCount);
        arguments.putInt(names[3], correctAnswers);
        arguments.putInt(names[4], wrongAnswers);
        arguments.putInt(names[5], skippedQuestions);
        arguments.putInt(names[6], hintsUsed);
        arguments.putLong(names[7], time);
    }

    /** Reads the arguments as Safe Args does: each is required, the category must not be null. */
    ResultsArgs(@NonNull String[] names, @NonNull Bundle bundle) {
        this.names = names;
        // Set before any read so the bundle can unparcel values with this class's loader.
        bundle.setClassLoader(getClass().getClassLoader());
        // Every key is checked before the category's null check, so a bundle lacking "score" fails
        // naming "score".
        for (String name : names) {
            if (!bundle.containsKey(name)) {
                throw new IllegalArgumentException("Required argument \"" + name + "\""
                        + " is missing and does not have an android:defaultValue");
            }
        }
        if (bundle.getString(names[0]) == null) {
            throw new IllegalArgumentException("Argument \"" + names[0] + "\""
                    + " is marked as non-null but was passed a null value.");
        }
        // Copies every entry, including keys not in names, which then go out again through
        // toBundle.
        arguments.putAll(bundle);
    }

    @NonNull
    String category() {
        return arguments.getString(names[0]);
    }

    int questionCount() {
        // Bundle.getInt returns 0 for a value stored under another type, so a mistyped entry reads
        // as 0 here.
        return arguments.getInt(names[2]);
    }

    long time() {
        return arguments.getLong(names[7]);
    }

    public int getScore() {
        return arguments.getInt(names[1]);
    }

    public int getCorrectAnswers() {
        return arguments.getInt(names[3]);
    }

    public int getWrongAnswers() {
        return arguments.getInt(names[4]);
    }

    public int getSkippedQuestions() {
        return arguments.getInt(names[5]);
    }

    public int getHintsUsed() {
        return arguments.getInt(names[6]);
    }

    @NonNull
    public Bundle toBundle() {
        // A copy, so a caller's changes to it never reach these arguments.
        return new Bundle(arguments);
    }

    /** The action with the given id that opens the destination with these arguments. */
    @NonNull
    public NavDirections directions(int actionId) {
        // getArguments calls toBundle on each read, giving every reader its own bundle.
        return new NavDirections() {
            @Override
            public int getActionId() {
                return actionId;
            }

            @NonNull
            @Override
            public Bundle getArguments() {
                return toBundle();
            }
        };
    }
}

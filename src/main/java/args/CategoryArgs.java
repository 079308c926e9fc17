/*
 * Wraps the single required "category" string. fromBundle checks the bundle and reads the value;
 * toBundle writes it back under the same key, so the two round-trip.
 */
package args;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * The arguments of the three quiz destinations (easyQuiz, normalQuiz, hardQuiz in MainActivity's
 * graph), written as Safe Args generates them: the picked level name in "category".
 */
public class CategoryArgs {
    private final String category;

    private CategoryArgs(@NonNull String category) {
        this.category = category;
    }

    @NonNull
    public static CategoryArgs fromBundle(@NonNull Bundle bundle) {
        // Sets the class loader before reading, as generated args classes do, so any parcelled
        // values in the bundle can be unpacked.
        bundle.setClassLoader(CategoryArgs.class.getClassLoader());
        if (!bundle.containsKey("category")) {
            throw new IllegalArgumentException("Required argument \"category\""
                    + " is missing and does not have an android:defaultValue");
        }
        String category = bundle.getString("category");
        // A key that is present but holds null is rejected apart from a missing key, so a bundle
        // holding "category" mapped to null gets the non-null message.
        if (category == null) {
            throw new IllegalArgumentException("Argument \"category\""
                    + " is marked as non-null but was passed a null value.");
        }
        return new CategoryArgs(category);
    }

    @NonNull
    public String getCategory() {
        return category;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        return bundle;
    }
}

/*
 * Carries four strings to the solved example page. SolvedExamplesFragmentDirections builds it and
 * writes it into a bundle, and the page reads it back with fromBundle. toBundle and fromBundle use
 * the same four keys, so a bundle written by one is read by the other.
 */
package examples;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * The arguments of the page in the navigation graph, written as Safe Args generates them: title,
 * category, image and url, all required strings.
 */
public class SolvedExamplesFragmentArgs {
    private final String title;
    private final String category;
    private final String image;
    private final String url;

    public SolvedExamplesFragmentArgs(@NonNull String title, @NonNull String category, @NonNull String image, @NonNull String url) {
        this.title = title;
        this.category = category;
        this.image = image;
        this.url = url;
    }

    @NonNull
    public static SolvedExamplesFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // Reads the keys in constructor order, and the first missing key throws. So a bundle
        // lacking both "image" and "url" reports "image".
        return new SolvedExamplesFragmentArgs(required(bundle, "title"), required(bundle, "category"),
                required(bundle, "image"), required(bundle, "url"));
    }

    /**
     * Shared by all four fields, so each missing key gets the same message with its own name
     * filled in.
     */
    private static String required(Bundle bundle, String key) {
        if (!bundle.containsKey(key)) {
            throw new IllegalArgumentException("Required argument \"" + key + "\" is missing and does not have an android:defaultValue");
        }
        return bundle.getString(key);
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getCategory() {
        return category;
    }

    @NonNull
    public String getImage() {
        return image;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("category", category);
        bundle.putString("image", image);
        bundle.putString("url", url);
        return bundle;
    }
}

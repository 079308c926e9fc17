/*
 * Carries four strings to the formula page. FormulasDirections builds it and writes it into a
 * bundle, and the page reads it back with fromBundle. toBundle and fromBundle share the keys
 * "title", "category", "imageUrl" and "url", so they round-trip.
 */
package fa;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * The arguments of the page in the navigation graph, written as Safe Args generates them: title,
 * category, imageUrl and url, all required strings.
 */
public class FormulasFragmentArgs {
    private final String title;
    private final String category;
    private final String imageUrl;
    private final String url;

    public FormulasFragmentArgs(@NonNull String title, @NonNull String category, @NonNull String imageUrl, @NonNull String url) {
        this.title = title;
        this.category = category;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    @NonNull
    public static FormulasFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // Reads the keys in constructor order, and the first missing key throws. So a bundle
        // lacking both "imageUrl" and "url" reports "imageUrl".
        return new FormulasFragmentArgs(required(bundle, "title"), required(bundle, "category"),
                required(bundle, "imageUrl"), required(bundle, "url"));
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
    public String getImageUrl() {
        return imageUrl;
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
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("url", url);
        return bundle;
    }
}

/*
 * Maps the settings theme value to AppCompat's night mode. It is applied app-wide through the
 * static default.
 */
package theme;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * Applies the theme chosen in the settings ("themePref": light, dark or default) as AppCompat's
 * night mode.
 */
public class ThemeHelper {
    public static final String LIGHT_MODE = "light";
    public static final String DARK_MODE = "dark";
    public static final String DEFAULT_MODE = "default";

    private ThemeHelper() {
    }

    public static void applyTheme(@NonNull String themePref) {
        // A Java switch on a String throws NullPointerException for null.
        switch (themePref) {
            case LIGHT_MODE:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case DARK_MODE:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            // Any value other than "light" or "dark", for example "system", lands here as the
            // default mode.
            default:
                // Before Android 10 there is no system dark theme to follow; battery saver decides.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                }
                break;
        }
    }
}

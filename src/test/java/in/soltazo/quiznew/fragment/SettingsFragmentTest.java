/*
 * Starts MainActivity with its navigation host and drives SettingsFragment's list preferences by
 * tapping an entry in each preference's dialog. Each choice is checked against the default night
 * mode, the snackbar confirmation and the stored value. A second test stores a theme, runs
 * init_app_theme.onCreate again and checks that a newly built MainActivity gets the night
 * configuration. Night mode applies to the whole process, so every test ends by clearing
 * AppCompat's record of live activities and returning to follow-system.
 */
package in.soltazo.quiznew.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Collection;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activity.MainActivity;
import in.soltazo.quiznew.custom.init_app_theme;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** SettingsFragment in MainActivity's graph: the theme and notification choices. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * JUnit creates a new test object for each test, so each test gets its own started
     * MainActivity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @After
    public void resetNightMode() throws ReflectiveOperationException {
        // The record is cleared first, so the reset below does not try to recreate activities from
        // this or earlier tests.
        forgetActivities();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Robolectric leaves the activities of earlier tests alive, and a change of night mode would
     * recreate each of them; AppCompat is made to forget them first.
     */
    private static void forgetActivities() throws ReflectiveOperationException {
        // sActivityDelegates is a private static collection in AppCompatDelegate; it is read by
        // reflection and emptied in place.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list preference, then the entry at the given place in its dialog. */
    private void choose(String key, int entry) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment of the host's child manager is the current destination,
        // which must be SettingsFragment here.
        SettingsFragment settings =
                (SettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        ListPreference preference = settings.findPreference(key);
        preference.performClick();
        // Lets the preference dialog show before its list is read.
        idle();
        ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The position indexes the preference's entries, and the matching value is what gets
        // stored.
        shadowOf(entries).performItemClick(entry);
        idle();
    }

    private String snackbarText() {
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text))
                .getText().toString();
    }

    @Test
    public void choosingAThemeAppliesItsNightModeAndANotificationLevelIsConfirmed() {
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.settingsFragment);
        idle();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // "Light" keeps the day configuration, so no activity is recreated.
        choose("themePref", 0);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Theme Selected", snackbarText());
        assertEquals("light", preferences.getString("themePref", null));

        choose("notificationPref", 3);
        assertEquals("Maximum Selected", snackbarText());
        assertEquals("maximum", preferences.getString("notificationPref", null));
    }

    @Test
    public void theSavedThemeIsAppliedWhenTheAppStartsAgain() throws ReflectiveOperationException {
        forgetActivities();
        // commit writes synchronously, so the onCreate below reads "dark".
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("themePref", "dark").commit();
        // Starting from UNSPECIFIED means the next assertion passes only if onCreate applies the
        // saved theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        ((init_app_theme) activity.getApplication()).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mask keeps only the night bits of uiMode, which must equal UI_MODE_NIGHT_YES.
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                restarted.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }
}

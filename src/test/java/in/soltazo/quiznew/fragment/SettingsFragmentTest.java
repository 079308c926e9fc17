package in.soltazo.quiznew.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** SettingsFragment in MainActivity's graph: the theme and notification choices. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListPreference preference(String key) {
        NavHostFragment host = (NavHostFragment) ((MainActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        SettingsFragment settings =
                (SettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        return settings.findPreference(key);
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

        // A tap on the notification preference and on "Maximum" in its dialog.
        preference("notificationPref").performClick();
        idle();
        ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(entries).performItemClick(3);
        idle();
        assertEquals("Maximum Selected", snackbarText());
        assertEquals("maximum", preferences.getString("notificationPref", null));

        // What the theme dialog does when "Dark" is tapped; night mode recreates the activity.
        ListPreference theme = preference("themePref");
        if (theme.callChangeListener("dark")) {
            theme.setValue("dark");
        }
        idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Theme Selected", snackbarText());
        assertEquals("dark", preferences.getString("themePref", null));
    }
}

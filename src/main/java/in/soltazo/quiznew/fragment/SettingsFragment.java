/*
 * Builds the settings screen from the root_preferences XML and attaches change listeners to three
 * preferences when they are present. A theme change is applied at once through ThemeHelper, and a
 * notification choice is confirmed with a Snackbar. Every listener returns true, so each new value
 * is accepted and stored.
 */
package in.soltazo.quiznew.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.snackbar.Snackbar;

import in.soltazo.quiznew.R;

import theme.ThemeHelper;

public class SettingsFragment extends PreferenceFragmentCompat {

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    setPreferencesFromResource(R.xml.root_preferences, rootKey);

    // accept every value of the EditText preference
    EditTextPreference editTextPref = findPreference("edittext");
    // findPreference returns null when the key is absent from the XML, so each listener is
    // attached only if its preference exists.
    if (editTextPref != null) {
      editTextPref.setOnPreferenceChangeListener((p, o) -> onEditTextChanged(p, o));
    }

    ListPreference themePref = findPreference("themePref");
    if(themePref!= null){
      themePref.setOnPreferenceChangeListener((preference,
                    newValue) -> onThemeChanged(preference, newValue));
    }

    ListPreference notifyPref = findPreference("notificationPref");
    if (notifyPref != null) {
      notifyPref.setOnPreferenceChangeListener((preference, newValue) -> onNotificationChanged(preference, newValue));
    }

  }

  private static boolean onEditTextChanged(Preference p, Object newValue) {
    // Returning true lets the preference library store the new value; false would reject it.
    return true;
  }

  private boolean onThemeChanged(Preference preference, Object newValue) {
    // ListPreference delivers its chosen entry value as a String, so this cast holds for this
    // preference.
    String theme = (String) newValue;
    // The theme is applied before the Snackbar is shown, while the preference is saved only after
    // this listener returns true.
    ThemeHelper.applyTheme(theme);

    Snackbar snackbar = Snackbar.make(requireActivity().findViewById(android.R.id.content),
            "Theme Selected", Snackbar.LENGTH_SHORT);
    // The Done action does nothing itself; tapping it only dismisses the Snackbar.
    snackbar.setAction("Done", v -> {
      //okay clicked
    });
    snackbar.show();

    return true;
  }

  private boolean onNotificationChanged(Preference preference, Object newValue) {
    String notification = (String) newValue;
    showSelectionSnackbar(notification);
    return true;
  }

  private void showSelectionSnackbar(String selection) {
    Snackbar snackbar;
    View.OnClickListener onClickListener;
    // Only the values "medium", "maximum" and "minimum" get their own messages; any other value,
    // including an unexpected one, shows "Default Selected".
    switch (selection) {
      case "medium":
        snackbar = Snackbar.make(
                requireActivity().findViewById(android.R.id.content),
                "Medium Selected", Snackbar.LENGTH_SHORT);
        onClickListener = SettingsFragment::onMediumClick;
        break;
      case "maximum":
        snackbar = Snackbar.make(
                requireActivity().findViewById(android.R.id.content),
                "Maximum Selected", Snackbar.LENGTH_SHORT);
        onClickListener = SettingsFragment::onMaximumClick;
        break;
      case "minimum":
        snackbar = Snackbar.make(
                requireActivity().findViewById(android.R.id.content),
                "Minimum Selected", Snackbar.LENGTH_SHORT);
        onClickListener = SettingsFragment::onMinimumClick;
        break;
      default:
        snackbar = Snackbar.make(
                requireActivity().findViewById(android.R.id.content),
                "Default Selected", Snackbar.LENGTH_SHORT);
        onClickListener = SettingsFragment::onDefaultClick;
        break;
    }

    // Every Done handler is empty, so the action only dismisses the Snackbar.
    snackbar.setAction("Done", onClickListener);

    snackbar.show();
  }

  private static void onMediumClick(View v) {
    //clicked done
  }

  private static void onMaximumClick(View v) {
    //clicked done
  }

  private static void onMinimumClick(View v) {
    //clicked done
  }

  private static void onDefaultClick(View v) {
    //clicked done
  }

}

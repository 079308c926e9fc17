/*
 * Exercises HomeFragment inside MainActivity under Robolectric. It covers the guest and signed-in
 * greetings, the three quiz buttons with their spinners, the home FAB menu with its sign-in,
 * alarm, feedback and cache actions, signing out, and the dialog shown on back. Checks use newly
 * started activities, and the main looper is idled after every click so posted UI work and
 * navigation have run before asserting. The offline cases cut connectivity through the
 * ConnectivityManager shadow, and the FirebaseAuth user is cleared after each test.
 */
package in.soltazo.quiznew.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alarm.AlarmSettingsFragment;
import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activity.MainActivity;
import in.soltazo.quiznew.ui.home.HomeFragment;

/** MainActivity opening on HomeFragment: greeting, quiz buttons, FAB menu and the back dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * These are the four action buttons that stay hidden until homeFab expands the menu.
     */
    private static final int[] MENU_FABS =
            {R.id.signInFab, R.id.alarmSettingsFab, R.id.sendFeedbackFab, R.id.clearCacheFab};
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        // Sign-in state lives in the FirebaseAuth singleton, so without this a user would carry
        // into the next test.
        FirebaseAuth.getInstance().setCurrentUser(null);
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during start-up, so the home screen is fully set up before any check.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void goOffline() {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // A null active network makes the app's online checks fail.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the snackbars on screen. */
    private static List<String> snackbars(View view) {
        List<String> texts = new ArrayList<>();
        // Snackbars are matched by the id of their text view anywhere under the given view, so
        // several at once all appear in the list, and an empty list means none.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(snackbars(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void greetsAGuestOrTheSignedInUser() {
        MainActivity activity = start();
        assertEquals("Hello Guest", text(activity, R.id.helloGuest));
        assertEquals(View.GONE, activity.findViewById(R.id.signOutBtn).getVisibility());

        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("Asha", "asha@example.com"));
        // The greeting is checked on a new activity started after the user was set.
        activity = start();
        assertEquals("Hi, Asha!", text(activity, R.id.helloGuest));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signOutBtn).getVisibility());
    }

    @Test
    public void eachLevelButtonOpensItsQuizWithThePickedNameOnlyWhenOnline() {
        // Each row holds a level's spinner, its start button and the destination id that button
        // must reach.
        int[][] levels = {{R.id.spinnerEasyQuiz, R.id.easyQuizBtn, R.id.easyQuiz},
                {R.id.spinnerNormalQuiz, R.id.normalQuizBtn, R.id.normalQuiz},
                {R.id.spinnerHardQuiz, R.id.hardQuizBtn, R.id.hardQuiz}};
        for (int[] level : levels) {
            MainActivity activity = start();
            // The quiz screens are tested with their own issue: a plain fragment stands in here.
            activity.getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
                @Override
                public Fragment instantiate(ClassLoader loader, String className) {
                    // Only HomeFragment is built normally; every other class name gets an empty
                    // Fragment, so navigation completes without the quiz screens.
                    return className.equals(HomeFragment.class.getName())
                            ? super.instantiate(loader, className) : new Fragment();
                }
            });
            Spinner spinner = activity.findViewById(level[0]);
            // Position 2 is the third item, so the argument cannot come from a default first
            // selection.
            spinner.setSelection(2);
            String picked = spinner.getSelectedItem().toString();
            click(activity, level[1]);
            NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
            assertEquals(level[2], nav.getCurrentDestination().getId());
            // The picked item's text must reach the new destination as its "category" argument.
            assertEquals(picked, nav.getCurrentBackStackEntry().getArguments().getString("category"));
        }

        goOffline();
        MainActivity activity = start();
        click(activity, R.id.hardQuizBtn);
        // Offline, the button only shows a toast, and navigation stays on the home destination.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.homeFragment, Navigation.findNavController(activity, R.id.nav_host_fragment)
                .getCurrentDestination().getId());
    }

    @Test
    public void homeFabExpandsAndCollapsesTheMenuAndTheAlarmFabShowsAlarmSettings() {
        MainActivity activity = start();
        for (int id : MENU_FABS) assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        click(activity, R.id.homeFab);
        for (int id : MENU_FABS) assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        click(activity, R.id.homeFab);
        // The collapse gets 500 ms of looper time before the buttons must be gone again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        for (int id : MENU_FABS) assertEquals(View.GONE, activity.findViewById(id).getVisibility());

        click(activity, R.id.homeFab);
        click(activity, R.id.alarmSettingsFab);
        // The activity's primary navigation fragment is the navigation host; its primary child is
        // the home screen, whose child manager holds the alarm dialog under its tag.
        Fragment home = activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        AlarmSettingsFragment alarm = (AlarmSettingsFragment)
                home.getChildFragmentManager().findFragmentByTag("AlarmSettingsFragment");
        assertTrue(alarm.getDialog().isShowing());
    }

    @Test
    public void signInLaunchesTheSignInScreenAndACancelledResultKeepsTheGuest() {
        MainActivity activity = start();
        click(activity, R.id.homeFab);
        click(activity, R.id.signInFab);
        // Sign-in is started for a result, so a result can be fed back below.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AuthUI.ACTION_SIGN_IN, signIn.getAction());
        // The providers must be email/password and Google, in that order.
        assertEquals(Arrays.asList("password", "google.com"),
                signIn.getStringArrayListExtra(AuthUI.EXTRA_PROVIDERS));

        // A cancelled result with no data means the user left sign-in without finishing.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        assertEquals("Hello Guest", text(activity, R.id.helloGuest));
        assertEquals(List.of("Sign in cancelled"), snackbars(activity.getWindow().getDecorView()));
    }

    @Test
    public void aFailedSignInShowsNoInternetForNoNetworkAndTheErrorOtherwise() {
        for (int code : new int[]{ErrorCodes.NO_NETWORK, ErrorCodes.UNKNOWN_ERROR}) {
            MainActivity activity = start();
            // performClick calls the listener even though the menu is not expanded here.
            click(activity, R.id.signInFab);
            Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
            FirebaseUiException error = new FirebaseUiException(code, "failed");
            shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED,
                    IdpResponse.from(error).toIntent());
            shadowOf(getMainLooper()).idle();
            // NO_NETWORK maps to a fixed message; any other code shows the exception's own
            // toString.
            assertEquals(List.of(code == ErrorCodes.NO_NETWORK ? "No internet connection" : "" + error),
                    snackbars(activity.getWindow().getDecorView()));
        }
    }

    @Test
    public void feedbackComposesAnEmailToTheDeveloperOnlyWhenOnline() {
        MainActivity activity = start();
        click(activity, R.id.sendFeedbackFab);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // A mailto: URI with no address leaves the choice to email apps, and the recipient comes
        // from EXTRA_EMAIL.
        assertEquals("mailto:", email.getDataString());
        assertEquals(List.of("developer@triviaapp.example"),
                Arrays.asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Device Info:"));

        goOffline();
        click(activity, R.id.sendFeedbackFab);
        // Offline, the second tap starts nothing and only a toast appears.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        MainActivity activity = start();
        File cached = new File(new File(context.getCacheDir(), "images"), "a.png");
        // mkdirs and createNewFile both return true only when they create the folder and the file,
        // so the test starts from a cache without them.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        click(activity, R.id.clearCacheFab);
        assertFalse(cached.exists());
        String[] left = context.getCacheDir().list();
        // list returns null once the cache folder itself is gone, so an absent folder and an empty
        // one both pass.
        assertTrue(left == null || left.length == 0);
        assertEquals(List.of("App cache cleared"), snackbars(activity.getWindow().getDecorView()));
    }

    @Test
    public void signOutHidesTheSignOutButtonAndTheMenuSignsInAgain() {
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("Asha", "asha@example.com"));
        MainActivity activity = start();
        click(activity, R.id.homeFab);
        // For a signed-in user, the sign-in button in the menu is disabled.
        assertFalse(activity.findViewById(R.id.signInFab).isEnabled());
        click(activity, R.id.homeFab);
        click(activity, R.id.signOutBtn);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.GONE, activity.findViewById(R.id.signOutBtn).getVisibility());
        assertEquals(List.of("Signed out"), snackbars(activity.getWindow().getDecorView()));
        click(activity, R.id.homeFab);
        // After signing out, the reopened menu must offer sign-in again.
        assertTrue(activity.findViewById(R.id.signInFab).isEnabled());
    }

    @Test
    public void backShowsTheDialogWhoseButtonsLeaveOrOpenTheStorePage() {
        // Each of these three dialog buttons must finish the activity.
        for (int id : new int[]{R.id.alreadyRated, R.id.close_dialog, R.id.quit}) {
            MainActivity activity = start();
            activity.getOnBackPressedDispatcher().onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(id).performClick();
            assertTrue(activity.isFinishing());
        }

        MainActivity activity = start();
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rateUs).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page opens as a link to the app's details page.
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        assertFalse(activity.isFinishing());

        goOffline();
        // This is the same dialog, now offline: nothing is started and a toast appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.rateUs).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}

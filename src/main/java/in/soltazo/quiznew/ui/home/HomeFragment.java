package in.soltazo.quiznew.ui.home;

import static android.app.Activity.RESULT_OK;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ErrorCodes;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;

import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract;
import com.firebase.ui.auth.IdpResponse;

import viewmodel.HomeViewModel;

import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;
import com.google.android.gms.tasks.Task;

import in.soltazo.quiznew.R;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.quiz.model.AptitudeMixSet;
import app.quiz.model.QuantTopic;
import app.quiz.model.ReasoningTopic;

import alarm.AlarmSettingsFragment;

import quiz.app.common.network.NetworkChecker;

import cache.CacheUtils;

/**
 * Fragment responsible for rendering the app's primary dashboard. The screen surfaces quiz launch
 * buttons with difficulty-specific presets, exposes administrative controls through an animated
 * floating action button cluster, and hosts helper workflows such as prompting for reviews, exiting
 * the app with interstitials, and sending feedback by email.
 */
public class HomeFragment extends Fragment {

    /** Entry point to FirebaseAuth used to query the current authentication state. */
    final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

    /** Cached interstitial ad shown when the user quits from the back-pressed dialog. */
    private InterstitialAd interstitialAd;
    /** Dialog displayed when the user attempts to leave the screen so retention prompts can be surfaced. */
    Dialog backPressedDialog;

    /** Authentication providers supported by the hosting app. */
    List<AuthUI.IdpConfig> authProviders;
    /**
     * Activity result launcher that starts the FirebaseUI sign-in flow and delivers its result.
     */
    private final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new FirebaseAuthUIActivityResultContract(),
            this::onSignInResult);

    /** Button that starts a beginner-level quiz. */
    Button easyQuizButton;
    /** Button that starts an intermediate-level quiz. */
    Button normalQuizButton;
    /** Button that starts an advanced-level quiz. */
    Button hardQuizButton;

    //Setup batches
    /** Spinner listing the available beginner-level batches. */
    Spinner easyQuizSpinner;
    /** Spinner listing the available intermediate-level batches. */
    Spinner normalQuizSpinner;
    /** Spinner listing the available advanced-level batches. */
    Spinner hardQuizSpinner;

    /** Floating action button that expands or collapses the auxiliary FAB cluster. */
    private FloatingActionButton homeFab;
    /** Floating action button used to toggle authentication state. */
    private FloatingActionButton signInFab;
    /** Floating action button that opens alarm configuration dialogs. */
    private FloatingActionButton alarmSettingsFab;
    /** Floating action button used to compose support email. */
    private FloatingActionButton sendFeedbackFab;
    /** Floating action button used to clear the app cache. */
    private FloatingActionButton clearCacheFab;
    /** Summary text label that switches between guest and authenticated greeting strings. */
    TextView greetingText;
    /** Quick-sign-out affordance that appears only when the user is authenticated. */
    ImageButton signOutButton;

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
            return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Instantiate the view model for this fragment.
        new ViewModelProvider(this).get(HomeViewModel.class);

        // The dialog is built once per view and reused by showBackPressedDialog().
        backPressedDialog = new Dialog(getContext());

        //Getting reference to views
        greetingText = view.findViewById(R.id.helloGuest);
        signOutButton = view.findViewById(R.id.signOutBtn);
        easyQuizButton = view.findViewById(R.id.easyQuizBtn);
        normalQuizButton = view.findViewById(R.id.normalQuizBtn);
        hardQuizButton = view.findViewById(R.id.hardQuizBtn);
        easyQuizSpinner = view.findViewById(R.id.spinnerEasyQuiz);
        normalQuizSpinner = view.findViewById(R.id.spinnerNormalQuiz);
        hardQuizSpinner = view.findViewById(R.id.spinnerHardQuiz);
        homeFab = view.findViewById(R.id.homeFab);
        signInFab = view.findViewById(R.id.signInFab);
        alarmSettingsFab = view.findViewById(R.id.alarmSettingsFab);
        sendFeedbackFab = view.findViewById(R.id.sendFeedbackFab);
        clearCacheFab = view.findViewById(R.id.clearCacheFab);

        //initializing sign-in
        signOutButton.setVisibility(View.GONE);
        // A signed-in user gets the sign-out button and a greeting built from the user's name
        // value; guests keep the guest text.
        if(firebaseAuth.getCurrentUser() != null){
            //Show Logout and change textview text
            signOutButton.setVisibility(View.VISIBLE);
            signOutButton.setEnabled(true);
            //Now change the textview
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            if (currentUser != null){
                String welcomeText = "Hi" + ", " + currentUser.getDisplayName() + "!";
                greetingText.setText(welcomeText);
            }
        }else{
            //Guest user
            signInFab.setVisibility(View.VISIBLE);
            signInFab.setEnabled(true);
            greetingText.setText(R.string.hello_guest);
            signOutButton.setVisibility(View.GONE);
        }
        // The provider list is set before the sign-in FAB gets its listener, and launchSignIn()
        // reads it.
        authProviders = Arrays.asList(
                new AuthUI.IdpConfig.EmailBuilder().build(),
                new AuthUI.IdpConfig.GoogleBuilder().build());
        signOutButton.setOnClickListener(this::signOut);
        // All auxiliary FABs start GONE so areFabsHidden() is true and the first homeFab tap
        // expands the menu.
        signInFab.setVisibility(View.GONE);
        alarmSettingsFab.setVisibility(View.GONE);
        sendFeedbackFab.setVisibility(View.GONE);
        clearCacheFab.setVisibility(View.GONE);
        homeFab.setOnClickListener(this::onHomeFabClick);
        //SignIn
        signInFab.setOnClickListener(this::onSignInFabClick);

        //OpenAlarmSettings
        alarmSettingsFab.setOnClickListener(this::onAlarmSettingsClick);
        sendFeedbackFab.setOnClickListener(this::onSendFeedbackClick);

        //ClearCache
        clearCacheFab.setOnClickListener(this::onClearCacheClick);

        //Setting up Arrayadapter for Level-0
        String[] easyQuestions = QuantTopic.getTopicNames();
        // Each spinner lists the labels from its level class, and the chosen label becomes the
        // quiz's level argument.
        ArrayAdapter<String> easyQuestionsArrayAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item,
                easyQuestions);
        easyQuestionsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        easyQuizSpinner.setAdapter(easyQuestionsArrayAdapter);

        //Setting up Arrayadapter for Level-1
        String[] normalQuestions = ReasoningTopic.getTopicNames();
        ArrayAdapter<String> normalQuestionsArrayAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item,
                normalQuestions);
        normalQuestionsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        normalQuizSpinner.setAdapter(normalQuestionsArrayAdapter);

        //Setting up Arrayadapter for Level-2
        String[] hardQuestions = AptitudeMixSet.getSetNames();
        ArrayAdapter<String> hardQuestionsArrayAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item,
                hardQuestions);
        hardQuestionsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hardQuizSpinner.setAdapter(hardQuestionsArrayAdapter);


        easyQuizButton.setOnClickListener(this::startEasyQuiz);
        normalQuizButton.setOnClickListener(this::startNormalQuiz);
        hardQuizButton.setOnClickListener(this::startHardQuiz);

        //For when back is pressed
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showBackPressedDialog();
            }
        };
        // The callback is created enabled, so while it is registered every back press opens the
        // dialog instead of navigating back.
        if(isAdded()){
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressedCallback);
        }

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(requireContext(), HomeFragment::onAdsInitialized);

        // Load an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        // A successful load keeps the ad for the quit button; a failed load stores null, so
        // onQuitClick finishes the activity directly.
        InterstitialAd.load(requireContext(),
                getString(R.string.ad_interstitial)
                , adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // interstitialAd reference that will be used to immediately display the Ad later
                        HomeFragment.this.interstitialAd  = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle error
                        HomeFragment.this.interstitialAd = null;
                    }
                });

    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        // This runs only when a user is signed in; with no user nothing is called.
        if (currentUser != null) {
            currentUser.reload();
        }
    }

    /**
     * Finishes the host activity.
     */
    private void exitApp(View view){
        if(isAdded()){
            requireActivity().finish();
        }
    }

    /**
     * Helps user out in rating the App on play store
     */
    private void openPlayStore(View view){
        if(isAdded()){
            //Checking network connectivity
            if(NetworkChecker.isConnected(requireContext())){
                //Internet Connection present
                //Open rating page
                Intent rateIntent = new Intent();
                rateIntent.setAction(Intent.ACTION_VIEW);
                rateIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                String url = "https://play.google.com/store/apps/details?id=com.example.triviaapp";
                rateIntent.setData(Uri.parse(url));
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(rateIntent);
            }else{
                //No internet connection
                Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hides the auxiliary FABs.
     */
    private void hideFabs(){
        setFabsVisibility (View.GONE);
    }

    /**
     * Receives notification when sign-out flow finishes and updates the dashboard UI.
     */
    private void onSignOutComplete(@NonNull Task<Void> task) {
        Snackbar.make(requireActivity().findViewById(android.R.id.content),
                R.string.logout_success, Snackbar.LENGTH_SHORT).show();
        signOutButton.setVisibility(View.GONE);
        greetingText.setText(R.string.hello_guest);
    }

    /**
     * Sign out the current user
     */
    private void signOut(View view){
        if(isAdded()){
            AuthUI.getInstance().signOut(requireContext())
                    .addOnCompleteListener(this::onSignOutComplete);
        }
    }

    /**
     * Animates the home FAB and expands or collapses the utility menu depending on current state.
     */
    private void onHomeFabClick(View view) {
        homeFab.startAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.animate));
        // A non-null tag routes to resetFabMenu(), which clears it, so the following tap falls
        // back to the visibility toggle.
        if (homeFab.getTag() == null) {
            // The menu counts as hidden only when all four FABs are GONE; if any one is visible,
            // the tap collapses.
            if (areFabsHidden()) {
                expandFabMenu();
            } else {
                collapseFabMenu();
            }
        } else {
            resetFabMenu();
        }
    }

    /**
     * Launches FirebaseUI sign-in flow and collapses the FAB overlay.
     */
    private void onSignInFabClick(View view) {
        launchSignIn();
        // Sign-in starts first, and the menu then collapses behind the sign-in screen.
        collapseFabMenu();
    }

    /**
     * Shows the alarm configuration UI via a dialog fragment.
     */
    private void onAlarmSettingsClick(View view) {
        AlarmSettingsFragment.newInstance()
                .show(getChildFragmentManager(), "AlarmSettingsFragment");
        collapseFabMenu();
    }

    /**
     * Sends a feedback email when connectivity is available.
     */
    private void onSendFeedbackClick(View view) {
        if (isAdded()) {
            if (NetworkChecker.isConnected(requireContext())) {
                sendFeedbackEmail();
            } else {
                Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT)
                        .show();
            }
            // The menu collapses whether or not the email was composed.
            collapseFabMenu();
        }
    }

    /**
     * Clears cached data and animates collapse of the FAB stack.
     */
    private void onClearCacheClick(View view) {
        if (isAdded()) {
            // The snackbar is shown whatever deleteDir returns.
            CacheUtils.deleteDir(requireContext().getCacheDir());
            Snackbar.make(requireActivity().findViewById(android.R.id.content),
                            R.string.app_cache_cleared, Snackbar.LENGTH_LONG)
                    .show();
            collapseFabMenu();
        }
    }

    /**
     * Completion callback of the Mobile Ads initialization; nothing to do here.
     */
    private static void onAdsInitialized(@NonNull InitializationStatus initializationStatus) {
    }

    /**
     * Handles the result returned by FirebaseUI and updates button/text visibility accordingly.
     */
    private void onSignInResult(@NonNull FirebaseAuthUIAuthenticationResult result) {
        IdpResponse response = result.getIdpResponse();
        // On RESULT_OK the user is read again; if it is null, the greeting and buttons stay as
        // they were.
        if (result.getResultCode() == RESULT_OK) {
            //Logged in
            final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // This uses the same "Hi, <name>!" format as the greeting set in onViewCreated.
                String welcomeText = "Hi, " + user.getDisplayName() + "!";
                greetingText.setText(welcomeText);
                //Show signout
                signOutButton.setVisibility(View.VISIBLE);
                signOutButton.setEnabled(true);
            }
        } else {
            // A null response is treated as cancellation; the greeting goes back to the guest
            // text.
            if (response == null) {
                greetingText.setText(R.string.hello_guest);
                Snackbar.make(requireActivity().findViewById(android.R.id.content),
                        R.string.sign_in_cancelled, Snackbar.LENGTH_SHORT).show();
            } else{
                // This throws NullPointerException when the response carries no error, before the
                // error code is read.
                Objects.requireNonNull(response.getError());
                // Error code 1: no network connection
                if (response.getError().getErrorCode() == ErrorCodes.NO_NETWORK) {
                    greetingText.setText(R.string.hello_guest);
                    Snackbar.make(requireActivity().findViewById(android.R.id.content),
                            R.string.no_internet, Snackbar.LENGTH_SHORT).show();
                } else {
                    // Any error code other than 1 is shown as the error's string form.
                    Snackbar.make(requireActivity().findViewById(android.R.id.content),
                            "" + response.getError(), Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    }

    /** @noinspection SuspiciousNameCombination*/
    private void expandFabMenu() {
        setFabsVisibility(View.VISIBLE);
        // sin(180°) is about 1.2e-16 and cos(180°) is -1, so the int casts give 0 and -1. Every
        // FAB therefore gets translationX = dpToPx(-1) and translationY = 0, and all four land at
        // the same offset.
        double sinFabAngle = Math.sin(Math.toRadians(180));
        double cosFabAngle = Math.cos(Math.toRadians(180));
        // rotationBy(360) is relative, while collapse uses the absolute rotation(360). The first
        // expand spins 0→360, collapse stays at 360, and the next expand goes 360→720, so every
        // expand shows a full turn.
        signInFab.animate().translationX(dpToPx((int) cosFabAngle)).translationY(dpToPx((int) sinFabAngle))
                .rotationBy(360)
                .alpha(1.0f).setInterpolator(new AccelerateInterpolator());
        alarmSettingsFab.animate().translationX(dpToPx((int) cosFabAngle)).translationY(dpToPx((int) sinFabAngle))
                .rotationBy(360)
                .alpha(1.0f).setInterpolator(new AccelerateInterpolator());
        sendFeedbackFab.animate().translationX(dpToPx((int) cosFabAngle)).translationY(dpToPx((int) sinFabAngle))
                .rotationBy(360)
                .alpha(1.0f).setInterpolator(new AccelerateInterpolator());
        clearCacheFab.animate().translationX(dpToPx((int) cosFabAngle)).translationY(dpToPx((int) sinFabAngle))
                .rotationBy(360)
                .alpha(1.0f).setInterpolator(new AccelerateInterpolator());

        if (isAdded()) {
            // When a user is signed in, the sign-in FAB shows the logout icon but is disabled, so
            // signing out goes only through signOutButton; after that it signs in again.
            homeFab.setImageDrawable (ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_pink));

            if (firebaseAuth.getCurrentUser() != null) {
                signInFab.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                        R.drawable.ic_logout));
                signInFab.setEnabled(false);
            } else {
                signInFab.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                        R.drawable.ic_login));
                signInFab.setEnabled(true);
            }
        }
    }

    /** @noinspection SuspiciousNameCombination*/
    private void collapseFabMenu () {
        // Collapse targets homeFab's absolute x/y rather than a translation, so the auxiliary FABs
        // fade out stacked over homeFab wherever it currently sits.
        float homeFabX = homeFab.getX();
        float homeFabY = homeFab.getY();

        signInFab.animate().x (homeFabX).y(homeFabY)
                .rotation(360)
                .alpha(0.0f).setInterpolator(new AccelerateInterpolator());
        alarmSettingsFab.animate().x (homeFabX).y(homeFabY)
                .rotation(360)
                .alpha(0.0f).setInterpolator(new AccelerateInterpolator());
        sendFeedbackFab.animate().x (homeFabX)
                .y(homeFabY)
                .rotation(360)
                .alpha(0.0f).setInterpolator(new AccelerateInterpolator());
        clearCacheFab.animate().x (homeFabX)
                .y(homeFabY)
                .rotation(360)
                .alpha(0.0f).setInterpolator(new AccelerateInterpolator());

        if(isAdded()) {
            homeFab.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_add));

            //Setting custom delay to remove the FabMenus from the screen
            Handler handler = new Handler();
            // The 500 ms delay lets the alpha-to-0 animations play before the FABs become GONE.
            // Until it fires they are still VISIBLE, so areFabsHidden() is false and another
            // homeFab tap collapses again instead of expanding.
            handler.postDelayed(this::hideFabs, 500);
        }
    }

    private void resetFabMenu() {
        if(isAdded()) {
            homeFab.setImageDrawable (ContextCompat.getDrawable(requireContext(), R.drawable.ic_add));
            // Clearing the tag returns homeFab taps to the expand/collapse toggle.
            homeFab.setTag(null);

            if(firebaseAuth.getCurrentUser() != null){
                signInFab.setImageDrawable (ContextCompat.getDrawable(requireContext(), R.drawable.ic_logout));
                signInFab.setEnabled(false);
            }else{
                signInFab.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_login));
            }
        }
    }

    private boolean areFabsHidden() {
        // This is true only when every auxiliary FAB is GONE; VISIBLE and INVISIBLE both count as
        // shown.
        return (signInFab.getVisibility() == View.GONE &&
                alarmSettingsFab.getVisibility() == View.GONE &&
                sendFeedbackFab.getVisibility() == View.GONE &&
                clearCacheFab.getVisibility() == View.GONE);
    }

    /**
     * Composes a feedback email with device details and lets the user pick an email client.
     */
    private void sendFeedbackEmail() {
        // Device details are appended to the body below a separator so they arrive with every
        // feedback message.
        String deviceInfo = "\n\n\n--------------------------------------" +
                "\nPLEASE DO NOT REMOVE THIS INFORMATION!";
        deviceInfo +=  "\n\nDevice Info:";
        deviceInfo += "\nKernel Version: " + System.getProperty("os.version");
        deviceInfo += "\nOS Version: " + Build.VERSION.INCREMENTAL;
        deviceInfo += "\nOS API Level: " + Build.VERSION.SDK_INT;
        deviceInfo += "\nDevice: " + Build.DEVICE;
        deviceInfo += "\nModel (and Product): " + Build.MODEL + " ("
                + Build.PRODUCT + ")";

        // ACTION_SENDTO with a bare "mailto:" limits the chooser to email apps; the recipient
        // comes from EXTRA_EMAIL.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                "Feedback of ('com.example.triviaapp')");
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{getString(R.string.email_address_of_developer)});
        emailIntent.putExtra(Intent.EXTRA_TEXT, deviceInfo);
        startActivity(Intent.createChooser(emailIntent,
                "Send email..."));
    }

    /**
     * Updates the visibility of every FAB in the utility cluster.
     */
    private void setFabsVisibility (int visibility) {
        // The four auxiliary FABs are always switched together, which keeps areFabsHidden()
        // consistent.
        signInFab.setVisibility(visibility);
        alarmSettingsFab.setVisibility(visibility);
        sendFeedbackFab.setVisibility(visibility);
        clearCacheFab.setVisibility(visibility);
    }

    /**
     * Creates and launches the FirebaseUI authentication UI using the configured provider list.
     */
    private void launchSignIn() {
        // Build the sign-in intent
        Intent signInIntent = AuthUI.getInstance().createSignInIntentBuilder()
                .setAvailableProviders(authProviders)
                .setTheme(R.style.LoginTheme)
                .setLogo(R.drawable.aptitude_logo)
                .setTosAndPrivacyPolicyUrls("https://triviaapp.example/terms-of-use",
                        "https://triviaapp.example/privacy-policy")
                .build();
        // The result arrives in onSignInResult through signInLauncher.
        signInLauncher.launch(signInIntent);
    }

    /** @noinspection SuspiciousNameCombination*/
    private int dpToPx (int dp) {
        // The logical density, dpi / 160. For example, 320 dpi gives 2.0, so dp -1 becomes -2 px;
        // 420 dpi gives 2.625, and Math.round(-2.625) is -3.
        float density = getResources().getDisplayMetrics().density;
        return Math.round (dp * density);
    }

    /**
     * Navigation happens only with connectivity; otherwise a toast is shown and the screen stays
     * put.
     */
    private void startEasyQuiz(View view) {
        //on-click listener
        //check network
        if (NetworkChecker.isConnected(requireContext())) {
            //network connected
            //start quiz
            String levelNum = easyQuizSpinner.getSelectedItem().toString();
            // The selected spinner label is passed as the level argument. This needs a non-empty
            // level list, since with no items getSelectedItem() is null and toString() throws.
            Navigation.findNavController(view).navigate(HomeFragmentDirections.
                    toEasyQuiz(levelNum));
        } else{
            //no internet
            Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    private void startHardQuiz(View view) {
        //on-click listener
        //check network
        if (NetworkChecker.isConnected(requireContext())) {
            //network connected
            //start quiz
            String levelNum = hardQuizSpinner.getSelectedItem().toString();
            Navigation.findNavController(view).navigate(HomeFragmentDirections.
                    toHardQuiz(levelNum));
        } else{
            //no internet
            Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    private void startNormalQuiz(View view) {
        //on-click listener
        //check network
        if (NetworkChecker.isConnected(requireContext())) {
            //network connected
            //start quiz
            String levelNum = normalQuizSpinner.getSelectedItem().toString();
            Navigation.findNavController(view).navigate(HomeFragmentDirections.
                    toNormalQuiz(levelNum));
        } else{
            //no internet
            Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        backPressedDialog.dismiss();
    }

    private void showBackPressedDialog() {
        // The dialog object is created once per view and reused; its content is set again on every
        // show, and the listeners are bound to the fresh views.
        backPressedDialog.setContentView(R.layout.backpressed_dialog);

        ImageView closeDialogButton = backPressedDialog.findViewById(R.id.close_dialog);
        Button rateUsButton = backPressedDialog.findViewById(R.id.rateUs);
        Button alreadyRatedButton = backPressedDialog.findViewById(R.id.alreadyRated);
        Button quitButton = backPressedDialog.findViewById(R.id.quit);

        // The close icon finishes the activity rather than just dismissing the dialog.
        closeDialogButton.setOnClickListener(this::exitApp);
        rateUsButton.setOnClickListener(this::openPlayStore);
        alreadyRatedButton.setOnClickListener(this::onAlreadyRatedClick);
        quitButton.setOnClickListener(this::onQuitClick);

        // A transparent window background lets the layout's own shape show; requireNonNull throws
        // if the dialog has no window.
        Objects.requireNonNull(backPressedDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        backPressedDialog.show();
    }

    private void onAlreadyRatedClick(View view){
        if(isAdded()){
            Toast.makeText(getContext(), "Thanks so much! :)", Toast.LENGTH_SHORT).show();
            requireActivity().finish();
        }
    }

    private void onQuitClick(View view){
        if (isAdded()) {
            if (interstitialAd != null) {
                // The ad is shown once, as the activity finishes.
                interstitialAd.show(requireActivity());
                interstitialAd = null;
            }
            requireActivity().finish();
        }
    }

}

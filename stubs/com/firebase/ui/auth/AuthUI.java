/*
 * Stand-in for FirebaseUI Auth's AuthUI (not served; no sign-in service here): the sign-in intent
 * carries what the app set but reaches no sign-in screen, so the flow ends cancelled (see
 * FirebaseAuthUIActivityResultContract); signing out signs the Firebase Auth stand-in out. See
 * README.
 */
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    /** The action of the sign-in intent; no activity here answers it. */
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.SIGN_IN";
    public static final String EXTRA_PROVIDERS = "providers";
    public static final String EXTRA_THEME = "theme";
    public static final String EXTRA_LOGO = "logo";
    public static final String EXTRA_TOS_URL = "tosUrl";
    public static final String EXTRA_PRIVACY_POLICY_URL = "privacyPolicyUrl";

    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** Signs the current user out; the returned task has already succeeded. */
    public Task<Void> signOut(Context context) {
        // Only Firebase Auth is signed out here, whereas FirebaseUI's signOut also ends provider
        // sessions such as Google Sign-In and its task finishes later.
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    /** A sign-in method offered on the sign-in screen. */
    public static class IdpConfig {
        private final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }

        public static class Builder {
            private final String providerId;

            Builder(String providerId) {
                this.providerId = providerId;
            }

            public IdpConfig build() {
                return new IdpConfig(providerId);
            }
        }

        public static class EmailBuilder extends Builder {
            public EmailBuilder() {
                super("password");
            }
        }

        public static class GoogleBuilder extends Builder {
            public GoogleBuilder() {
                super("google.com");
            }
        }
    }

    public static class SignInIntentBuilder {
        private final Intent intent = new Intent(ACTION_SIGN_IN);

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            ArrayList<String> ids = new ArrayList<>();
            // Duplicates are kept as given, whereas FirebaseUI's builder throws
            // IllegalArgumentException when one provider is set twice.
            for (IdpConfig provider : providers) {
                ids.add(provider.getProviderId());
            }
            intent.putStringArrayListExtra(EXTRA_PROVIDERS, ids);
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            intent.putExtra(EXTRA_THEME, theme);
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            intent.putExtra(EXTRA_LOGO, logo);
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            intent.putExtra(EXTRA_TOS_URL, tosUrl);
            intent.putExtra(EXTRA_PRIVACY_POLICY_URL, privacyPolicyUrl);
            return this;
        }

        public Intent build() {
            return new Intent(intent);
        }
    }
}

/*
 * Stand-in for FirebaseUI Auth's IdpResponse (not served): the sign-in screen's answer, carried in
 * the result intent; here it only holds a failure's error.
 */
package com.firebase.ui.auth;

import android.content.Intent;

import java.io.Serializable;

public class IdpResponse implements Serializable {
    private static final String EXTRA_IDP_RESPONSE = "extra_idp_response";

    private final FirebaseUiException error;

    private IdpResponse(FirebaseUiException error) {
        this.error = error;
    }

    /** The response of a failed sign-in. */
    public static IdpResponse from(Exception e) {
        return new IdpResponse(e instanceof FirebaseUiException ? (FirebaseUiException) e
                : new FirebaseUiException(ErrorCodes.UNKNOWN_ERROR, e.getMessage()));
    }

    /** The response in a result intent, or null (the sign-in was cancelled). */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        return resultIntent == null ? null
                : (IdpResponse) resultIntent.getSerializableExtra(EXTRA_IDP_RESPONSE);
    }

    public Intent toIntent() {
        return new Intent().putExtra(EXTRA_IDP_RESPONSE, this);
    }

    public FirebaseUiException getError() {
        return error;
    }
}

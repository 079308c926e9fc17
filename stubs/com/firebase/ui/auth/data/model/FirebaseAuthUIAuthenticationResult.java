/*
 * Stand-in for FirebaseUI Auth's FirebaseAuthUIAuthenticationResult (not served): the sign-in
 * screen's result code and response.
 */
package com.firebase.ui.auth.data.model;

import com.firebase.ui.auth.IdpResponse;

public class FirebaseAuthUIAuthenticationResult {
    private final Integer resultCode;
    private final IdpResponse idpResponse;

    public FirebaseAuthUIAuthenticationResult(Integer resultCode, IdpResponse idpResponse) {
        this.resultCode = resultCode;
        this.idpResponse = idpResponse;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    /** Null when the sign-in screen was left without an answer (cancelled). */
    public IdpResponse getIdpResponse() {
        return idpResponse;
    }
}

/*
 * Stand-in for FirebaseUI Auth's FirebaseUiException (not served): a sign-in failure with one of
 * ErrorCodes.
 */
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {
    private final int errorCode;

    public FirebaseUiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

/*
 * Stand-in for Firebase Auth's FirebaseUser (no sign-in service here); only tests make one.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String displayName;
    private final String email;

    public FirebaseUser(String displayName, String email) {
        this.displayName = displayName;
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /** Refreshes the user's data from the sign-in service; there is none here, so nothing changes. */
    public Task<Void> reload() {
        return Tasks.forResult(null);
    }
}

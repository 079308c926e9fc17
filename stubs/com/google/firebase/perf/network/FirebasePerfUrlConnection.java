/*
 * Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection (not served; no
 * performance service here): instrument hands the connection back unchanged. See README.
 */
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    /** Returns the given connection itself, untraced. */
    public static Object instrument(Object connection) {
        return connection;
    }
}

/*
 * Stand-in for Firebase Performance's FirebasePerfUrlConnection (not served; no performance
 * service here): instrument hands the connection back unchanged. See README.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}

// Stand-in for Firebase Analytics' FirebaseAnalytics: accepts user properties and events and sends
// nothing (no network in this build).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * One instance per process, as in Firebase. Calls are accepted and dropped.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
    }

    public void logEvent(String name, Bundle params) {
    }
}

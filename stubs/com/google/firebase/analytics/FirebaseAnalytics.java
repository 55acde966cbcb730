// Stand-in for the analytics SDK that the registries here don't serve (not rebuilt): one instance
// for the application, of which the app calls nothing more.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    private static FirebaseAnalytics s_instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (s_instance == null) s_instance = new FirebaseAnalytics();
        return s_instance;
    }
}

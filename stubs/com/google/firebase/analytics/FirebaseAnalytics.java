package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Stands in for Firebase Analytics (analytics server): the served SDK (17.0.0/17.4.0) pins
 * play-services-measurement versions that the build's ad SDKs already hold at 17.1.0. Events are
 * sent nowhere.
 */
public final class FirebaseAnalytics {
    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
    }
}

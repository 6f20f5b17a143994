// Stands in for the logger of the Kakao AdFit SDK, which no registry serves; written from the calls of the SDK's files in the app.
package com.kakao.adfit.e;

import android.util.Log;

/**
 * The SDK's log: every message goes to the Android log under one tag.
 */
public final class AdLogger {
    public static final String TAG = "AdFit";

    private AdLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warning(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}

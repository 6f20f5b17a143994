package net.pubnative.lite.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for HyBid's entry point (HyBid is not served by the registry). Nothing is set up:
 * initialising reports, on the main thread, that it did not happen.
 */
public final class HyBid {
    private static boolean coppaEnabled;

    private HyBid() {
    }

    public static void initialize(String appToken, Application application, InitialisationListener listener) {
        // This always reports failure, unlike HyBid, which can report success.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitialisationFinished(false));
    }

    public static void setCoppaEnabled(boolean enabled) {
        coppaEnabled = enabled;
    }

    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }
}

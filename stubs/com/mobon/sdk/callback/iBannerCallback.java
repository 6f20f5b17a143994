package com.mobon.sdk.callback;

/** Stand-in for Mobon's banner callback (Mobon is not served by the registry). */
public interface iBannerCallback {
    void onLoadResult(boolean isSuccess, String message);

    void onAdClicked();
}

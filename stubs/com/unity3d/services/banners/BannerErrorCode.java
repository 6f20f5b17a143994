package com.unity3d.services.banners;

/** Stand-in for Unity Ads' banner error kinds (Unity Ads is not served by the registry). */
public enum BannerErrorCode {
    UNKNOWN, NATIVE_ERROR, WEBVIEW_ERROR, NO_FILL
}

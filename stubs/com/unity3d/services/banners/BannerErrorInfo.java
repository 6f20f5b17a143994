package com.unity3d.services.banners;

/** Stand-in for Unity Ads' banner error (Unity Ads is not served by the registry). */
public class BannerErrorInfo {
    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}

package com.unity3d.services.banners;

/** Stand-in for Unity Ads' banner size (Unity Ads is not served by the registry). */
public class UnityBannerSize {
    private final int width;
    private final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

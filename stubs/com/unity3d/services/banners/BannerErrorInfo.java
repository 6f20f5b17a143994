package com.unity3d.services.banners;

/** Stand-in for Unity Ads' banner error (Unity Ads is not served by the registry). */
public class BannerErrorInfo {
    public final String errorMessage;
    public final BannerErrorCode errorCode;

    /**
     * NO_FILL is assumed here, unlike Unity Ads, whose constructor takes the code too.
     */
    public BannerErrorInfo(String errorMessage) {
        this(errorMessage, BannerErrorCode.NO_FILL);
    }

    public BannerErrorInfo(String errorMessage, BannerErrorCode errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }
}

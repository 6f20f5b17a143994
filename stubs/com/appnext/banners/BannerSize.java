package com.appnext.banners;

/** Stand-in for Appnext's banner sizes (Appnext is not served by the registry). */
public enum BannerSize {
    BANNER, LARGE_BANNER
}

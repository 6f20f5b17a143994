package com.appnext.banners;

/** Stand-in for Appnext's banner request (Appnext is not served by the registry). */
public class BannerAdRequest {
}

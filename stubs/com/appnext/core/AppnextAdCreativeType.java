package com.appnext.core;

/** Stand-in for Appnext's creative types (Appnext is not served by the registry). */
public enum AppnextAdCreativeType {
    STATIC, VIDEO
}

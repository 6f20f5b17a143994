package com.garleno.sdk;

/**
 * The kind of an ad item.
 */
public enum AdType {
    INTERSTITIAL
}

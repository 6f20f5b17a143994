// Stands in for the ad type of the GarleNo ad SDK, which no registry serves; written from the calls of the SDK's files in the app.
package com.garleno.sdk;

/**
 * The kind of an ad item.
 */
public enum AdType {
    INTERSTITIAL
}

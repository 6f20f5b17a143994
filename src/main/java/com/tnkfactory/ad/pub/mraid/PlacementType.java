/*
 * Placement kinds whose toString returns the lowercase value, so INLINE prints as "inline" and not
 * as the constant name.
 */
package com.tnkfactory.ad.pub.mraid;

public enum PlacementType {
    INTERSTITIAL("interstitial"),
    INLINE("inline");

    private final String value;

    private PlacementType(String v) {
        this.value = v;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}

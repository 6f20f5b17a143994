/*
 * Enumerates seven ad networks as named constants.
 */
package xyz.lorvelin.gotv.ads;

public enum AdNetwork {
    ADMOB,
    UNITY,
    FACEBOOK,
    APPNEXT,
    INHOUSE,
    APPLOVIN,
    ADOP
}

/*
 * Builds a lookup table that turns each int constant of zzekq.zze into a case number from 1 to 7,
 * so other code can switch on the result.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzekq;

public final class AdErrorCodeMap
{
    // maps zze values to switch indices
    public static final int[] ordinalMap;

    static {
        // The table is sized by the length of the array that zze.a() returns. Each constant is
        // treated as 1-based, so constant value k lands in slot k-1. A constant missing at runtime
        // throws NoSuchFieldError, which is swallowed, and its slot keeps 0 like any slot never
        // assigned.
        ordinalMap = new int[zzekq.zze.a().length];
        try {
            AdErrorCodeMap.ordinalMap[zzekq.zze.d - 1] = 1;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            AdErrorCodeMap.ordinalMap[zzekq.zze.e - 1] = 2;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            AdErrorCodeMap.ordinalMap[zzekq.zze.c - 1] = 3;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            AdErrorCodeMap.ordinalMap[zzekq.zze.f - 1] = 4;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            AdErrorCodeMap.ordinalMap[zzekq.zze.g - 1] = 5;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            AdErrorCodeMap.ordinalMap[zzekq.zze.a - 1] = 6;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            AdErrorCodeMap.ordinalMap[zzekq.zze.b - 1] = 7;
        }
        catch (NoSuchFieldError ignored) {}
    }
}

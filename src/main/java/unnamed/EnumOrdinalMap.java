/*
 * Builds a table that gives a switch its case numbers, 1 to 7, for each zzekq.zze value, indexed
 * by that value minus one.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzekq;

// Maps zzekq.zze values to switch case numbers.
public final class EnumOrdinalMap {

    /**
     * The table is sized by the length of zzekq.zze.a(), so each value minus one must fall below
     * that length, and any slot not set below stays 0.
     */
    public static final int[] ordinalMap = new int[zzekq.zze.a().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one value leaves only that
        // slot at 0 and the rest are still filled.
        try {
            ordinalMap[zzekq.zze.d - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[zzekq.zze.e - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[zzekq.zze.c - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[zzekq.zze.f - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[zzekq.zze.g - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[zzekq.zze.a - 1] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[zzekq.zze.b - 1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}

/*
 * Static table that maps seven zzekq.zze constants to the numbers 1 to 7, indexed by each
 * constant's value minus 1, with its length taken from the array returned by zzekq.zze.a(). Each
 * store has its own try, so a constant missing at run time raises NoSuchFieldError, leaves its
 * slot at 0 and does not stop the rest.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzekq;

public final class ZzeOrdinalMapOne {
    public static final int[] ordinalMap;

    static {
        // Slots not filled below stay 0.
        int[] iArr = new int[zzekq.zze.a().length];
        ordinalMap = iArr;
        try {
            // For example, if zzekq.zze.d were 4, index 3 would hold 1.
            iArr[zzekq.zze.d - 1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinalMap[zzekq.zze.e - 1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            ordinalMap[zzekq.zze.c - 1] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            ordinalMap[zzekq.zze.f - 1] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            ordinalMap[zzekq.zze.g - 1] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            ordinalMap[zzekq.zze.a - 1] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            ordinalMap[zzekq.zze.b - 1] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}

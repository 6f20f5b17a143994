/*
 * Same table as ZzeOrdinalMapOne, built independently: seven zzekq.zze constants map to 1 through
 * 7 at index value minus 1, sized by the array returned from zzekq.zze.a(). A NoSuchFieldError for
 * any one constant is caught, leaving that slot 0 while the other stores go ahead.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzekq;

public final class ZzeOrdinalMapTwo2 {
    public static final int[] ordinalMap;

    static {
        // Slots for constants that are not listed or not found stay 0.
        int[] iArr = new int[zzekq.zze.a().length];
        ordinalMap = iArr;
        try {
            // For example, if zzekq.zze.d were 2, index 1 would hold 1.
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

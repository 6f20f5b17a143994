/*
 * At class load, builds a table sized by the length of zzekq.zze.a(). For the int fields d, e, c,
 * f, g, a and b, the slot at field minus 1 gets 1 through 7 in that order. A NoSuchFieldError for
 * a field absent at run time skips that slot, leaving it 0, instead of failing class
 * initialization.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzekq;

public final class ZzeOrdinalMap {
    public static final int[] ordinalMap;

    static {
        int[] iArr = new int[zzekq.zze.a().length];
        ordinalMap = iArr;
        try {
            // The field values are 1-based, hence the minus 1: a field value of 4 fills index 3.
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

/*
 * At class load, fills a table sized by zzekq.zze.a().length so that index field minus 1 holds 1
 * to 7 for the fields d, e, c, f, g, a and b in turn. Each store sits in its own try, so a
 * NoSuchFieldError leaves only that slot at 0 and initialization goes on.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzekq;

public final class ZzeOrdinalMapTwo {
    public static final int[] ordinalMap;

    static {
        int[] iArr = new int[zzekq.zze.a().length];
        ordinalMap = iArr;
        try {
            // Subtracting 1 converts the 1-based field value into an index, so a value of 1 lands
            // in slot 0.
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

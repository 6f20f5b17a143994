/*
 * Builds a lookup table, sized by the length of the array zzekq.zze.a() returns, that maps seven
 * fields of zzekq.zze, each less one as a zero-based index, to the case numbers 1 through 7; slots
 * that are never set stay 0.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzekq;

public final class AdsEnumOrdinalMap {
    public static final int[] ordinalIndexMap = new int[zzekq.zze.a().length];

    static {
        // If a field is absent at run time, the error is ignored and that slot stays 0 while the
        // other entries are still filled.
        try {
            ordinalIndexMap[zzekq.zze.d - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalIndexMap[zzekq.zze.e - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalIndexMap[zzekq.zze.c - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalIndexMap[zzekq.zze.f - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalIndexMap[zzekq.zze.g - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalIndexMap[zzekq.zze.a - 1] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalIndexMap[zzekq.zze.b - 1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}

/*
 * Builds a table once, at class load, indexed by a zzekq.zze constant minus one. It maps each
 * listed constant to a case number from 1 to 7 for use in switch statements, and entries never set
 * stay 0. Each assignment is wrapped so that a NoSuchFieldError for a missing constant skips only
 * that entry.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzekq;

/**
 * Bảng ánh xạ các giá trị zzekq.zze sang chỉ số dùng cho switch.
 */

public final class ErrorCodeOrdinalMap {

    /**
     * Sized by the length of the array zzekq.zze.a() returns, so each constant's value minus one
     * must fall below that length.
     */
    public static final int[] ordinalIndexes = new int[zzekq.zze.a().length];

    static {
        try {
            ordinalIndexes[zzekq.zze.d - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalIndexes[zzekq.zze.e - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalIndexes[zzekq.zze.c - 1] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalIndexes[zzekq.zze.f - 1] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalIndexes[zzekq.zze.g - 1] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalIndexes[zzekq.zze.a - 1] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalIndexes[zzekq.zze.b - 1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }

}

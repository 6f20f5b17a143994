/*
 * Fills an array sized by the length of zzekq.zze.a() so that seven zzekq.zze int constants map to
 * the indices 1 to 7, each stored at position constant minus one.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzekq;

public final class ErrorCodeIndexMap {
    public static final int[] INSTANCE = new int[zzekq.zze.a().length];

    static {
        try {
            // Each store has its own try block, so a constant missing at run time skips only that
            // entry and leaves its slot at 0.
            INSTANCE[zzekq.zze.d - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            INSTANCE[zzekq.zze.e - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            INSTANCE[zzekq.zze.c - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            INSTANCE[zzekq.zze.f - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            INSTANCE[zzekq.zze.g - 1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            INSTANCE[zzekq.zze.a - 1] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            INSTANCE[zzekq.zze.b - 1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}

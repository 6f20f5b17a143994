/*
 * Builds a lookup table, sized by the array zzekq.zze.a() returns, that gives each listed
 * zzekq.zze constant a position from 1 to 7.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzekq;

public final class EnumIndexMap {
    // maps each zzekq.zze value (1-based) to its switch position
    public static final int[] switchMap = new int[zzekq.zze.a().length];

    static {
        // Each assignment sits in its own try, so a constant missing at run time raises
        // NoSuchFieldError only for that entry; its slot stays 0 and the other entries still fill.
        try {
            switchMap[zzekq.zze.d - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[zzekq.zze.e - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[zzekq.zze.c - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[zzekq.zze.f - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[zzekq.zze.g - 1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[zzekq.zze.a - 1] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[zzekq.zze.b - 1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}

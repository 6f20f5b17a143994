/*
 * Fills a lookup table sized by zzekq.zze.a() so a switch can branch on zzekq.zze int constants.
 * Each constant is treated as one-based, so a constant equal to 1 fills slot 0. The slots get case
 * numbers 1 to 7 in the order listed, and any slot left unfilled stays 0.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzekq;

public final class IntEnumSwitchMap
{
    public static final int[] switchMap = new int[zzekq.zze.a().length];

    static {
        // Each write has its own catch, so one missing constant does not stop the rest from being
        // filled.
        try {
            switchMap[zzekq.zze.d - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[zzekq.zze.e - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[zzekq.zze.c - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[zzekq.zze.f - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[zzekq.zze.g - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[zzekq.zze.a - 1] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[zzekq.zze.b - 1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}

/*
 * Builds a lookup table from the int constants of zzekq.zze to local case numbers 1 to 7, sized by
 * the length of zzekq.zze.a(). Every entry is set in its own try block, so a NoSuchFieldError for
 * one constant leaves that slot at 0 and the others are still filled.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzekq;

public final class ResourceTypeMap {
    public static final int[] typeIndexMap;

    static {
        typeIndexMap = new int[zzekq.zze.a().length];
        try {
            // Subtracting one turns a constant of value n into index n-1; a constant equal to 1
            // fills slot 0.
            typeIndexMap[zzekq.zze.d - 1] = 1;
        } catch (NoSuchFieldError ignored) {
            // Ignored
        }
        try {
            typeIndexMap[zzekq.zze.e - 1] = 2;
        } catch (NoSuchFieldError ignored) {
            // Ignored
        }
        try {
            typeIndexMap[zzekq.zze.c - 1] = 3;
        } catch (NoSuchFieldError ignored) {
            // Ignored
        }
        try {
            typeIndexMap[zzekq.zze.f - 1] = 4;
        } catch (NoSuchFieldError ignored) {
            // Ignored
        }
        try {
            typeIndexMap[zzekq.zze.g - 1] = 5;
        } catch (NoSuchFieldError ignored) {
            // Ignored
        }
        try {
            typeIndexMap[zzekq.zze.a - 1] = 6;
        } catch (NoSuchFieldError ignored) {
            // Ignored
        }
        try {
            typeIndexMap[zzekq.zze.b - 1] = 7;
        } catch (NoSuchFieldError ignored) {
            // Ignored
        }
    }
}

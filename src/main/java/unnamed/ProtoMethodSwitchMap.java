/*
 * Fills a table from zzekq.zze constants to case numbers 1 through 7 once, when the class is
 * initialized.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzekq;

public final class ProtoMethodSwitchMap {
    // Maps each method constant (1-based) to its switch case index.
    public static final int[] SWITCH_MAP = new int[zzekq.zze.a().length];

    static {
        // Subtracting one turns each constant into an array index; a NoSuchFieldError for a
        // missing constant is swallowed, which leaves that slot at 0, a value no case uses.
        try {
            SWITCH_MAP[zzekq.zze.d - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[zzekq.zze.e - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[zzekq.zze.c - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[zzekq.zze.f - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[zzekq.zze.g - 1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[zzekq.zze.a - 1] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[zzekq.zze.b - 1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}

package unnamed;

import com.google.android.gms.internal.ads.zzekq;

//
// This is a utility class that helps in mapping the values of {@link zzekq.zze} to an ordinal,
// which is used in a switch-case block.
//

public final class ZzeOrdinalMapping {
    /**
     * Sized by the number of zzekq.zze values. Each value minus one indexes its case number, 1 to
     * 7, and unmapped slots stay 0.
     */
    public static final int[] ordinalMapping = new int[zzekq.zze.a().length];

    static {
        // A NoSuchFieldError leaves that slot at 0 instead of failing class initialisation.
        try {
            ordinalMapping[zzekq.zze.d - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMapping[zzekq.zze.e - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMapping[zzekq.zze.c - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMapping[zzekq.zze.f - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMapping[zzekq.zze.g - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMapping[zzekq.zze.a - 1] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMapping[zzekq.zze.b - 1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}

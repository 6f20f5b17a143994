package unnamed;

import com.google.android.gms.internal.ads.zzekq;

/** Helper to lazy load that the ordinal mapping of enum. */
public final class AdsEnumOrdinalMapHolder {

    /** This contains a mapping for the ordinals of the Ads zze enum. */
    public static final int[] ordinalIndexMap = new int[zzekq.zze.a().length];

    static {
        // Slots are each zze constant minus one, so every constant must lie in 1 to
        // zze.a().length. Otherwise an ArrayIndexOutOfBoundsException fails class initialization.
        // Unassigned slots stay 0.
        try {
            ordinalIndexMap[zzekq.zze.d - 1] = 1;
        } catch (NoSuchFieldError e) {
            // Nothing to do here
        }
        // A constant absent at runtime throws NoSuchFieldError, which is caught for this entry
        // alone so the others still load.
        try {
            ordinalIndexMap[zzekq.zze.e - 1] = 2;
        } catch (NoSuchFieldError e) {
            // Nothing to do here
        }
        try {
            ordinalIndexMap[zzekq.zze.c - 1] = 3;
        } catch (NoSuchFieldError e) {
            // Nothing to do here
        }
        try {
            ordinalIndexMap[zzekq.zze.f - 1] = 4;
        } catch (NoSuchFieldError e) {
            // Nothing to do here
        }
        try {
            ordinalIndexMap[zzekq.zze.g - 1] = 5;
        } catch (NoSuchFieldError e) {
            // Nothing to do here
        }
        try {
            ordinalIndexMap[zzekq.zze.a - 1] = 6;
        } catch (NoSuchFieldError e) {
            // Nothing to do here
        }
        try {
            ordinalIndexMap[zzekq.zze.b - 1] = 7;
        } catch (NoSuchFieldError e) {
            // Nothing to do here
        }
    }
}

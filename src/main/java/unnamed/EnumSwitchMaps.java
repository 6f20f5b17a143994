/*
 * Static lookup arrays that translate each enum constant's ordinal into a case number from 1 to 3,
 * one array per enum, filled once when the class initializes.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeet;
import com.google.android.gms.internal.ads.zzefh;
import com.google.android.gms.internal.ads.zzefi;

// Ordinal lookup tables used by switch statements over these enums.
public final class EnumSwitchMaps {
   /**
    * Each array is sized to the enum's current constant count, so any ordinal the running enum can
    * return fits as an index.
    */
   public static final int[] $SwitchMap$com$google$android$gms$internal$ads$zzeet = new int[zzeet.values().length];
   public static final int[] $SwitchMap$com$google$android$gms$internal$ads$zzefh;
   public static final int[] $SwitchMap$com$google$android$gms$internal$ads$zzefi;

   static {
      // If a constant is missing from the enum at run time, the NoSuchFieldError is swallowed and
      // that slot stays 0, which matches no case number.
      try {
         $SwitchMap$com$google$android$gms$internal$ads$zzeet[zzeet.UNCOMPRESSED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$google$android$gms$internal$ads$zzeet[zzeet.DO_NOT_USE_CRUNCHY_UNCOMPRESSED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$google$android$gms$internal$ads$zzeet[zzeet.COMPRESSED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      // The second and third arrays are assigned here instead of at declaration, but are likewise
      // built before any table is read.
      $SwitchMap$com$google$android$gms$internal$ads$zzefh = new int[zzefh.values().length];

      try {
         $SwitchMap$com$google$android$gms$internal$ads$zzefh[zzefh.NIST_P256.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$google$android$gms$internal$ads$zzefh[zzefh.NIST_P384.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$google$android$gms$internal$ads$zzefh[zzefh.NIST_P521.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$com$google$android$gms$internal$ads$zzefi = new int[zzefi.values().length];

      try {
         $SwitchMap$com$google$android$gms$internal$ads$zzefi[zzefi.SHA1.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$google$android$gms$internal$ads$zzefi[zzefi.SHA256.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$google$android$gms$internal$ads$zzefi[zzefi.SHA512.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

   }
}

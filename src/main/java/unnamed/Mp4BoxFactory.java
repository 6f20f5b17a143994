/*
 * Creates a box object from an MP4 box type name: moov and mvhd each get their own class, and
 * every other type, including null, gets a zzbt that holds the type name.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbm;
import com.google.android.gms.internal.ads.zzbp;
import com.google.android.gms.internal.ads.zzbr;
import com.google.android.gms.internal.ads.zzbt;
import com.google.android.gms.internal.ads.zzbu;

public final class Mp4BoxFactory extends zzbm {
   public static final Mp4BoxFactory instance = new Mp4BoxFactory();

   @Override
   public final zzbp b(String boxType, byte[] userType, String userType_str) {
      // The name is first turned into an intermediate code and the switch branches on that code;
      // the two userType arguments play no part in the choice.
      byte kind;
      if ("moov".equals(boxType)) {
         kind = 2;
      } else if ("mvhd".equals(boxType)) {
         kind = 4;
      } else {
         kind = 0;
      }

      switch(kind) {
      case 2:
         return new zzbr();
      case 4:
         return new zzbu();
      default:
         return new zzbt(boxType);
      }
   }
}

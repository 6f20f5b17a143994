/*
 * Wraps a primitive set. Each call runs both inputs through the primitive held in the entry
 * returned by e(), then combines that entry's d() value with the output through zzehd.c.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeai;
import com.google.android.gms.internal.ads.zzeau;
import com.google.android.gms.internal.ads.zzehd;

import java.security.GeneralSecurityException;

public final class PrimitiveSetCipher implements zzeai {
  public final zzeau<zzeai> primitiveSet;

  public PrimitiveSetCipher(zzeau<zzeai> primitives) {
    this.primitiveSet = primitives;
  }

  @Override
  public final byte[] a(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
    // The same e() entry supplies both the prefix value and the primitive that processes the
    // inputs.
    return zzehd.c(this.primitiveSet.e().d(), ((zzeai) this.primitiveSet.e().a()).a(bArr, bArr2));
  }
}

/*
 * Builds a primitive object from a key by converting the key's two parts with separate factories
 * and passing along a value read from the second part.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeao;
import com.google.android.gms.internal.ads.zzeas;
import com.google.android.gms.internal.ads.zzebl;
import com.google.android.gms.internal.ads.zzedc;
import com.google.android.gms.internal.ads.zzedr;
import com.google.android.gms.internal.ads.zzehq;
import com.google.android.gms.internal.ads.zzeid;

import java.security.GeneralSecurityException;

public final class HybridEncryptKeyFactory extends zzeao {
  public HybridEncryptKeyFactory(Class cls) {
    super(cls);
  }

  @Override
  public final Object a(Object obj) throws GeneralSecurityException {
    // The input must be a zzedr; any other type fails this cast with ClassCastException.
    zzedr key = (zzedr) obj;
    // N() becomes a zzeid-typed object and O() a zzeas-typed object, and the third argument comes
    // from O().M().G().
    return new zzehq(new zzebl().b(key.N(), zzeid.class), new zzedc().b(key.O(), zzeas.class), key.O().M().G());
  }
}

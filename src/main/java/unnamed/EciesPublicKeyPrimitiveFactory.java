/*
 * Turns a zzefd key into a zzehi object. The curve, hash type and point format are read from
 * nested parameter objects and mapped through EciesKeyUtil. zzehm.c turns the curve and two byte
 * arrays taken from the key into an ECPublicKey. That key and an EciesHkdfParams go to the zzehi
 * constructor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeao;
import com.google.android.gms.internal.ads.zzeez;
import com.google.android.gms.internal.ads.zzefd;
import com.google.android.gms.internal.ads.zzefg;
import com.google.android.gms.internal.ads.zzehi;
import com.google.android.gms.internal.ads.zzehm;

import java.security.GeneralSecurityException;
import java.security.interfaces.ECPublicKey;

public final class EciesPublicKeyPrimitiveFactory extends zzeao {
    public EciesPublicKeyPrimitiveFactory(Class cls) {
        super(cls);
    }

    @Override
    public final Object a(Object key) throws GeneralSecurityException {
        // Any other key type fails here with a ClassCastException.
        zzefd publicKeyProto = (zzefd) key;
        zzeez params = publicKeyProto.O();
        zzefg kemParams = params.G();
        ECPublicKey publicKey = zzehm.c(EciesKeyUtil.toCurve(kemParams.G()), publicKeyProto.P().toByteArray(), publicKeyProto.Q().toByteArray());
        EciesHkdfParams eciesHkdfParams = new EciesHkdfParams(params.H().G());
        return new zzehi(publicKey, kemParams.I().toByteArray(), EciesKeyUtil.toHashType(kemParams.H()), EciesKeyUtil.toPointFormat(params.I()), eciesHkdfParams);
    }
}

/*
 * Checks, parses and builds key messages for an AES-GCM key type. b accepts a format only when its
 * IV size is 12 or 16 bytes; d parses serialized bytes into a format message; c copies values from
 * a format into a zzeec builder and returns the built key.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeap;
import com.google.android.gms.internal.ads.zzebq;
import com.google.android.gms.internal.ads.zzeec;
import com.google.android.gms.internal.ads.zzeed;
import com.google.android.gms.internal.ads.zzeij;
import com.google.android.gms.internal.ads.zzeik;
import com.google.android.gms.internal.ads.zzejg;
import com.google.android.gms.internal.ads.zzekd;
import com.google.android.gms.internal.ads.zzekq;
import com.google.android.gms.internal.ads.zzeld;
import com.google.android.gms.internal.ads.zzemd;

import java.security.GeneralSecurityException;

public final class AesGcmKeyFactory extends zzeap {
    public AesGcmKeyFactory(zzebq manager, Class cls) {
        super(cls);
    }

    @Override
    public final Object c(zzemd message) throws GeneralSecurityException {
        zzeed format = (zzeed) message;
        zzeec.zza builder = zzeec.O();
        builder.G(zzejg.zzt(zzeij.c(format.G())));
        builder.D(format.H());
        builder.F(0);
        zzekq key = (zzekq) builder.a0();
        return (zzeec) key;
    }

    @Override
    public final zzemd d(zzejg serialized) throws zzeld {
        // The parse uses the registry object from zzekd.b(); bytes that do not parse surface as
        // the declared zzeld.
        return zzeed.J(serialized, zzekd.b());
    }

    @Override
    public final void b(zzemd message) throws GeneralSecurityException {
        zzeed format = (zzeed) message;
        zzeik.a(format.G());
        // The two nested tests throw only when the size is neither value: 12 passes the outer
        // test, 16 passes the inner one, and 8 fails both.
        if (format.H().G() != 12) {
            if ((format.H().G() != 16)) {
                throw new GeneralSecurityException("invalid IV size; acceptable values have 12 or 16 bytes");
            }
        }
    }
}

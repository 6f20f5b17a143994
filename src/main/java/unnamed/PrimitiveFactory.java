/*
 * Supplies a zzeas that routes calls through a primitive set. b wraps the given zzeau in a
 * WrappedPrimitive, and a and c both report zzeas.class.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeas;
import com.google.android.gms.internal.ads.zzeau;
import com.google.android.gms.internal.ads.zzeaw;
import com.google.android.gms.internal.ads.zzegm;
import com.google.android.gms.internal.ads.zzehd;

import java.security.GeneralSecurityException;
import java.util.logging.Logger;

public class PrimitiveFactory implements zzeaw {
    static {
        Logger.getLogger(PrimitiveFactory.class.getName());
    }

    public static final class WrappedPrimitive implements zzeas {
        public final byte[] legacySuffix = new byte[]{0};
        public final zzeau<zzeas> primitiveSet;

        public WrappedPrimitive(zzeau<zzeas> primitiveSet) {
            this.primitiveSet = primitiveSet;
        }

        @Override
        public final byte[] a(byte[] transformed) throws GeneralSecurityException {
            // When the set's entry reports zzegm.LEGACY, the input is first passed with the
            // one-byte legacySuffix to zzehd.c before it reaches the entry's primitive. In either
            // case, the primitive's output is then passed to zzehd.c together with the entry's d()
            // value.
            if (this.primitiveSet.e().c().equals(zzegm.LEGACY)) {
                return zzehd.c(this.primitiveSet.e().d(), ((zzeas) this.primitiveSet.e().a()).a(zzehd.c(transformed, this.legacySuffix)));
            }
            return zzehd.c(this.primitiveSet.e().d(), ((zzeas) this.primitiveSet.e().a()).a(transformed));
        }
    }

    @Override
    public final Class<zzeas> a() {
        return zzeas.class;
    }

    @Override
    public final Class<zzeas> c() {
        return zzeas.class;
    }

    @Override
    public final Object b(zzeau primitives) throws GeneralSecurityException {
        return new WrappedPrimitive(primitives);
    }
}

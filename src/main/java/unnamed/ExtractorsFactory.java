/*
 * Shared stateless factory; each call to a() returns a new two-element array holding a new zzln
 * followed by a new zzkp.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzjz;
import com.google.android.gms.internal.ads.zzka;
import com.google.android.gms.internal.ads.zzkp;
import com.google.android.gms.internal.ads.zzln;

public final class ExtractorsFactory implements zzka {
    public static final zzka INSTANCE = new ExtractorsFactory();

    @Override
    public final zzjz[] a() {
        return new zzjz[]{new zzln(), new zzkp()};
    }
}

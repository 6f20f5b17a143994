/*
 * Implements zzop by wrapping another zzop: each call to a() takes a new zzom from the wrapped
 * factory and builds a ByteArrayDataSource from a zzon over the data array, the array's length and
 * that upstream.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzom;
import com.google.android.gms.internal.ads.zzon;
import com.google.android.gms.internal.ads.zzop;

public final class ByteArrayDataSourceFactory implements zzop {
    public final zzop factory;
    public final byte[] data;

    public ByteArrayDataSourceFactory(zzop factory, byte[] data) {
        this.factory = factory;
        this.data = data;
    }

    @Override
    public final zzom a() {
        zzom upstream = this.factory.a();
        return new ByteArrayDataSource(new zzon(this.data), this.data.length, upstream);
    }
}

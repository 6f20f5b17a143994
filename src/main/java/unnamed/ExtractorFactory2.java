/*
 * Implements the ads library's zzka: each call to a() returns a new array of three fresh zzjz
 * objects in fixed order; INSTANCE is shared.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzjz;
import com.google.android.gms.internal.ads.zzka;
import com.google.android.gms.internal.ads.zzkp;
import com.google.android.gms.internal.ads.zzlg;
import com.google.android.gms.internal.ads.zzln;

public final class ExtractorFactory2 implements zzka {
    public static final zzka INSTANCE = new ExtractorFactory2();

    @Override
    public final zzjz[] a() {
        return new zzjz[]{new zzln(),
                new zzkp(),
                new zzlg()};
    }
}

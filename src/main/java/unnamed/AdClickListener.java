/*
 * Forwards a callback to onAdClicked on the listener of a weakly held ad object, ignoring both
 * callback arguments.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzahv;
import com.google.android.gms.internal.ads.zzcah;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class AdClickListener implements zzahv<Object> {
    public WeakReference<zzcah> adRef;

    public AdClickListener(zzcah ad) {
        this.adRef = new WeakReference<>(ad);
    }

    @Override
    public final void a(Object obj, Map<String, String> data) {
        zzcah ad;
        // If the object has already been garbage-collected, the callback is silently dropped.
        if ((ad = this.adRef.get()) != null)
            zzcah.t(ad).onAdClicked();
    }
}

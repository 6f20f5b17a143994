/*
 * Consumer that stores a zzato and two strings. On a result, it calls the E method of that result
 * with the three stored values in order.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzato;
import com.google.android.gms.internal.ads.zzdkp;

public final class TwoStringEventCall implements Consumer {

    public final zzato event;
    public final String first;
    public final String second;

    public TwoStringEventCall(zzato event, String first, String second) {
        this.event = event;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onResult(Object activity) {
        zzato event = this.event;
        String first = this.first;
        String second = this.second;
        // The result must be a zzdkp; any other type throws ClassCastException here.
        zzdkp target = (zzdkp) activity;
        target.E(event, first, second);
    }

}

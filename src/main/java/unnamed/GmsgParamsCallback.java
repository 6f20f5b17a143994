/*
 * Callback for the ads library that holds a target, list, name and URI until parameter parsing
 * ends. On success the result is cast to a Map and passed with the stored values to zzbdg.F; on
 * failure a message naming the URI is logged through zzaym.zzex.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.internal.ads.zzaym;
import com.google.android.gms.internal.ads.zzbdg;
import com.google.android.gms.internal.ads.zzdza;

import java.util.List;
import java.util.Map;

public final class GmsgParamsCallback implements zzdza {
    public final zzbdg target;
    public final List list;
    public final String name;
    public final Uri uri;

    public GmsgParamsCallback(zzbdg zzbdg, List list, String str, Uri uri) {
        this.target = zzbdg;
        this.list = list;
        this.name = str;
        this.uri = uri;
    }

    @Override
    public final void onSuccess(Object obj) {
        Map map = (Map) obj;
        zzbdg.F(this.target, map, this.list, this.name);
    }

    @Override
    public final void a(Throwable th) {
        String valueOf = String.valueOf(this.uri);
        // The 33 matches the prefix length, so the builder is sized for the whole message; a null
        // uri prints as "null".
        zzaym.zzex(new StringBuilder(valueOf.length() + 33).append("Failed to parse gmsg params for: ").append(valueOf).toString());
    }
}

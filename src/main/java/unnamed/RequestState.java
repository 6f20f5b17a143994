package unnamed;

import com.google.android.gms.internal.ads.zzkg;
import com.google.android.gms.internal.ads.zzlr;

public final class RequestState {
    public final zzlr header;
    public final SampleIndex listener;
    public final zzkg request;
    public int attempts;

    public RequestState(zzlr header, SampleIndex listener, zzkg request) {
        this.header = header;
        this.listener = listener;
        this.request = request;
    }
}

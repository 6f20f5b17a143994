package unnamed;

import com.google.android.gms.internal.ads.zzbvm;
import com.google.android.gms.internal.ads.zzbwq;

public final class StringPayloadSetter implements zzbvm {
    public final String payload;

    public StringPayloadSetter(String payload) {
        this.payload = payload;
    }

    @Override
    public final void a(Object on) {
        ((zzbwq)on).E(this.payload);
    }
}

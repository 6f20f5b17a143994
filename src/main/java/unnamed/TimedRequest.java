/*
 * Immutable holder that pairs a zzhy request with its start and end times in milliseconds, with
 * static accessors that read each field.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhy;

public final class TimedRequest {
    public final long endMillis;
    public final zzhy request;
    public final long startMillis;

    public TimedRequest(zzhy request, long startMillis, long endMillis) {
        this.request = request;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    /**
     * The marker argument is ignored; it only selects this overload.
     */
    public TimedRequest(zzhy request, long startMillis, long endMillis, AccessMarker marker) {
        this(request, startMillis, endMillis);
    }

    public static zzhy getRequest(TimedRequest timedRequest) {
        return timedRequest.request;
    }

    public static long getEndMillis(TimedRequest timedRequest) {
        return timedRequest.endMillis;
    }

    public static long getStartMillis(TimedRequest timedRequest) {
        return timedRequest.startMillis;
    }
}

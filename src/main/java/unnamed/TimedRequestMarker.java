/*
 * Worker thread that flushes and then releases an AudioTrack, and afterwards opens the object that
 * zzis.h returns for the owner.
 */
package unnamed;

import android.media.AudioTrack;

import com.google.android.gms.internal.ads.zzis;

public final class TimedRequestMarker extends Thread {
    public final zzis audioTrackOwner;
    public final AudioTrack audioTrack;

    public TimedRequestMarker(zzis audioTrackOwner, AudioTrack audioTrack) {
        this.audioTrackOwner = audioTrackOwner;
        this.audioTrack = audioTrack;
    }

    @Override
    public final void run() {
        try {
            // Flush discards any queued audio before release frees the track.
            this.audioTrack.flush();
            this.audioTrack.release();
        } finally {
            // let the owner continue once the track is released
            zzis.h(this.audioTrackOwner).open();
        }
    }
}

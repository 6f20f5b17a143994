package unnamed;

import android.os.Looper;

import androidx.media2.exoplayer.external.drm.DrmInitData;
import androidx.media2.exoplayer.external.drm.DrmSession;
import androidx.media2.exoplayer.external.drm.ExoMediaCrypto;

/** Manages DRM sessions. */
public interface DrmSessionManager<T extends ExoMediaCrypto> {
  /**
   * Returns whether the session manager can acquire a session for the provided DRM init data.
   *
   * @param drmInitData DRM scheme init data.
   * @return Whether a session can be acquired for the provided init data.
   */
  boolean canAcquireSession(DrmInitData drmInitData);

  /**
   * Acquires a DRM session for the provided DRM scheme initialization data.
   *
   * @param playbackLooper The looper associated with the media playback thread.
   * @param  drmInitData DRM scheme initialization data.
   * @return The DRM session.
   */
  DrmSession<T> acquireSession(Looper playbackLooper, DrmInitData drmInitData);

  /**
   * Releases an acquired DRM session.
   *
   * @param session The DRM session to release.
   */
  void releaseSession(DrmSession<T> session);

}

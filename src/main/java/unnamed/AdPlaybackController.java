package unnamed;

/** A controller showing playback position, duration and ad group times. */
public interface AdPlaybackController {

  /**
   * Listener for controller events.
   */
  interface PlaybackListener {

    /**
     * @param controller AdPlaybackController
     * @param contentPositionMs The position, in milliseconds.
     */
    void onPositionChanged(AdPlaybackController controller, long contentPositionMs);

    /**
     * @param controller AdPlaybackController
     * @param contentPositionMs The position, in milliseconds.
     * @param playing the reported flag
     */
    void onPlayerStateChanged(AdPlaybackController controller, long contentPositionMs, boolean playing);

    /**
     * @param controller AdPlaybackController
     * @param durationMs The position, in milliseconds.
     */
    void onDurationChanged(AdPlaybackController controller, long durationMs);

  }


  /** Sets the ad group times. */
  void setAdGroupTimesMs(long[] adGroupTimesMs, boolean[] playedAdGroups, int adGroupCount);

  /** Sets the duration of the media. */
  void setDuration(long duration);

  /** Sets the position of the media. */
  void setPosition(long position);

  /** Sets the buffered position of the media. */
  void setBufferedPosition(long bufferedPosition);

  /** Sets the listener for the controller. */
  void setListener(PlaybackListener listener);

  /** Sets whether the controller is enabled. */
  void setEnabled(boolean enabled);

  /** Returns the preferred update delay. */
  long getPreferredUpdateDelay();
}

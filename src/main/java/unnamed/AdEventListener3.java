/*
 * Callback contract taking an int state, an AudioConfig to bind and float progress.
 */
package unnamed;

public interface AdEventListener3 {
  void onStateChanged(int state);

  void bindData(AudioConfig config);

  void onProgress(float progress);
}

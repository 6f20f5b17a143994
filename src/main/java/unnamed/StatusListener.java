/*
 * Callback receiving a named player state and whether it is enabled.
 */
package unnamed;

public interface StatusListener {
   void onPlayerState(String name, boolean enabled);
}

/*
 * Mutable boolean holder whose public field is read and changed in place.
 */
package unnamed;

public final class Flag {
  public boolean enabled;

  public Flag(boolean enabled) {
    this.enabled = enabled;
  }
}

/*
 * Contract for objects exposing a string identifier and a byte array of extras.
 */
package unnamed;

public interface ExtrasHolder {

    String getIdentifier();

    byte[] getExtras();
}

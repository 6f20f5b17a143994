/*
 * Exposes one shared Provider, fixed to Providers.DEFAULT when the class loads, through both a
 * static field and a getter.
 */
package unnamed;

public final class DefaultProviderHolder {
  public static final Provider provider = Providers.DEFAULT;

  public static final Provider getProvider() {
    return provider;
  }
}

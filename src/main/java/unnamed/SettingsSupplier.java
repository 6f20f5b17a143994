/*
 * Provider2 that calls its delegate on every get and wraps the returned AdSettings2 in a new
 * AdSettingsWrapper.
 */
package unnamed;

public final class SettingsSupplier implements Provider2 {

    public final Provider2<AdSettings2> delegate;

    public SettingsSupplier(Provider2<AdSettings2> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        Object obj = delegate.get();
        return new AdSettingsWrapper((AdSettings2) obj);
    }

}

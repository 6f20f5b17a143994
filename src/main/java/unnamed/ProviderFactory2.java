/*
 * Supplies Provider5 values from PrimaryFactories.createSecondary, rejecting null through
 * Preconditions.checkNotNull. get delegates to provideInstance on each call. create returns the
 * single instance held by the nested InstanceHolder, which is built when that holder class is
 * first initialized.
 */
package unnamed;

public final class ProviderFactory2 implements TypedProvider<Provider5> {
    @Override
    public Provider5 get() {
        return provideInstance();
    }

    public static Provider5 provideInstance() {
        Provider5 instance = PrimaryFactories.createSecondary();
        Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }

    public static ProviderFactory2 create() {
        return ProviderFactory2.InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        public static final ProviderFactory2 INSTANCE = new ProviderFactory2();

        public static ProviderFactory2 getInstance() {
            return INSTANCE;
        }
    }
}

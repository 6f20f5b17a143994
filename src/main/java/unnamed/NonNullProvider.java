/*
 * Provider whose value comes from ValueModule.provideValue and is checked by Preconditions.c with
 * a message about null results before it is returned. get delegates to the static provideInstance,
 * so the instance and the static path behave alike.
 */
package unnamed;

public final class NonNullProvider implements TypedProvider<ProvidedValue> {

    public static NonNullProvider create() {
        return Holder.instance();
    }

    public static ProvidedValue provideInstance() {
        ProvidedValue instance = ValueModule.provideValue();
        Preconditions.c(instance, "Cannot return null from a non-@Nullable @Provides method");
        return (ProvidedValue) instance;
    }

    @Override
    public ProvidedValue get() {
        return provideInstance();
    }

    /**
     * INSTANCE is created when Holder is first initialized, which happens on the first create
     * call.
     */
    public static final class Holder {
        public static final NonNullProvider INSTANCE = new NonNullProvider();

        public static NonNullProvider instance() {
            return INSTANCE;
        }
    }
}

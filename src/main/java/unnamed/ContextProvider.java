/*
 * Builds a value on every get call by passing the wrapped provider's Context to
 * AssetPackModule.fromContext.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements Provider2 {
    public final Provider2<Context> contextProvider;

    public ContextProvider(Provider2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // The wrapped provider must be a ContextModule, since any other Provider2 throws
        // ClassCastException here.
        ContextModule module = (ContextModule) contextProvider;
        return AssetPackModule.fromContext(module.get());
    }
}

/*
 * Injection factory that builds a Functions from four providers. get pulls one value from each
 * provider on every call and passes them to newInstance, which casts the network and store
 * arguments back to their types before calling the Functions constructor. Both DataSource
 * providers share one type, so their order in the constructor and in create decides which one acts
 * as the cache source.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidedObjectFactory implements TypedProvider<Functions> {
    public final Provider<StoreSource> storeProvider;
    public final Provider<NetworkSource> networkProvider;
    public final Provider<DataSource> dataSourceProvider;
    public final Provider<DataSource> cacheSourceProvider;

    public ProvidedObjectFactory(Provider<DataSource> dataSourceProvider, Provider<DataSource> cacheSourceProvider, Provider<NetworkSource> networkProvider, Provider<StoreSource> storeProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.cacheSourceProvider = cacheSourceProvider;
        this.networkProvider = networkProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public Functions get() {
        return newInstance(dataSourceProvider.get(), cacheSourceProvider.get(), networkProvider.get(), storeProvider.get());
    }

    public static ProvidedObjectFactory create(Provider<DataSource> dataSourceProvider, Provider<DataSource> cacheSourceProvider, Provider<NetworkSource> networkProvider, Provider<StoreSource> storeProvider) {
        return new ProvidedObjectFactory(dataSourceProvider, cacheSourceProvider, networkProvider, storeProvider);
    }

    /**
     * networkSource and storeSource are typed Object, so a wrong argument fails here at run time
     * with ClassCastException instead of at compile time.
     */
    public static Functions newInstance(DataSource dataSource, DataSource cacheSource, Object networkSource, Object storeSource) {
        return new Functions(dataSource, cacheSource, (NetworkSource) networkSource, (StoreSource) storeSource);
    }
}

/*
 * Provider-based factory that builds a LocalService from four injected dependencies. get pulls an
 * Executor, Storage, ExpiryService and Clock from their providers and hands them to newInstance,
 * so every get call constructs a new LocalService. create is a static shortcut for the
 * constructor.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class LocalServiceFactory implements TypedProvider<LocalService> {
    public final Provider<Executor> executorProvider;
    public final Provider<Storage> storeProvider;
    public final Provider<ExpiryService> serviceProvider;
    public final Provider<Clock> clockProvider;

    public LocalServiceFactory(Provider<Executor> executorProvider, Provider<Storage> storeProvider,
                               Provider<ExpiryService> serviceProvider, Provider<Clock> clockProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.serviceProvider = serviceProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public LocalService get() {
        // The providers are queried on each get call rather than in the constructor. This means
        // dependencies are resolved lazily, and whatever each provider returns at that moment is
        // what the new service receives.
        return LocalServiceFactory.newInstance(this.executorProvider.get(),
                this.storeProvider.get(),
                this.serviceProvider.get(),
                this.clockProvider.get());
    }

    public static LocalServiceFactory create(Provider<Executor> executorProvider,
                                             Provider<Storage> storeProvider, Provider<ExpiryService> serviceProvider,
                                             Provider<Clock> clockProvider) {
        return new LocalServiceFactory(executorProvider, storeProvider, serviceProvider, clockProvider);
    }

    public static LocalService newInstance(Executor executor, Storage storage, ExpiryService expiryService,
                                  Clock clock) {
        return new LocalService(executor, storage, expiryService, clock);
    }
}

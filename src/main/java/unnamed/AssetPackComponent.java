/*
 * Builds the dependency graph that supplies the asset pack extraction service and then hands three
 * resolved objects to it in inject. The constructor creates one provider per dependency in order,
 * each taking the providers it needs, and wraps most of them in DoubleCheckProvider. Two
 * dependencies form cycles, so their providers are created empty, passed to other factories, and
 * given a delegate only later in the constructor. The constructor must finish before inject runs,
 * because inject calls get on providers that depend on those delegates.
 */
package unnamed;

import android.content.Context;

import com.google.android.play.core.assetpacks.AssetPackExtractionService;

import java.util.concurrent.Executor;

public final class AssetPackComponent implements AssetPackInjector {
    public final AssetPackModule module;
    public ValueProvider<Context> channelProvider;
    public ValueProvider<PackStateSource> packStateSourceProvider;
    public ValueProvider<PackStorage> outputProvider;
    public ValueProvider<PackConfig> configProvider;
    public ValueProvider<PackLocation> locationProvider;
    public ValueProvider<String> packNameProvider;
    public ValueProvider<HandlerHolder> handlerHolderProvider;
    public ValueProvider<Executor> executorProvider;
    public ValueProvider<PackRegistry> registryProvider;
    public ValueProvider<PackFetcher> fetcherProvider;
    public ValueProvider<DownloadFactory> downloadFactoryProvider;
    public ValueProvider<Verifier> verifierProvider;
    public ValueProvider<StatusTracker> statusTrackerProvider;
    public ValueProvider<DeviceInfo> deviceInfoProvider;
    public ValueProvider<SessionManager> sessionManagerProvider;
    public ValueProvider<EventLogger> eventLoggerProvider;
    public ValueProvider<PackListener> listenerProvider;
    public ValueProvider<MetadataStore> metadataStoreProvider;
    public ValueProvider<ExtractionStateMachine> stateMachineProvider;
    public ValueProvider<PackLock> lockProvider;
    public ValueProvider<Executor> ioExecutorProvider;
    public ValueProvider<ErrorHandler> errorHandlerProvider;
    public ValueProvider<PackInstaller> installerProvider;
    public ValueProvider<PackReceiver> receiverProvider;

    /**
     * Order matters: every provider passed to a factory must already be assigned, so moving a line
     * above one it uses passes null.
     */
    public AssetPackComponent(AssetPackModule module) {
        this.module = module;
        channelProvider = new ContextModule(module);
        packStateSourceProvider = DoubleCheckProvider.of(new ExtractorFactory(channelProvider));
        outputProvider = DoubleCheckProvider.of(new StorageFactory(channelProvider, packStateSourceProvider));
        configProvider = DoubleCheckProvider.of(ConfigFactory.create());
        locationProvider = DoubleCheckProvider.of(new LocationFactory(channelProvider, configProvider));
        packNameProvider = DoubleCheckProvider.of(new ContextProvider(channelProvider));
        // Created empty here; the delegate is set below once its dependencies exist.
        handlerHolderProvider = new DeferredProvider<>();
        executorProvider = DoubleCheckProvider.of(ExecutorModule.create());
        // Receives handlerHolderProvider while it still has no delegate; only the provider object
        // is handed over here.
        registryProvider = DoubleCheckProvider.of(new PackManagerFactory(outputProvider, handlerHolderProvider, configProvider, executorProvider));
        // Created empty here; the delegate is set below once its dependencies exist.
        fetcherProvider = new DeferredProvider<>();
        // Takes the still-empty fetcherProvider, which closes the first cycle: fetcher needs
        // stateMachine, stateMachine needs this download factory, and this needs fetcher.
        downloadFactoryProvider = DoubleCheckProvider.of(new ExtractionTaskFactory(outputProvider, handlerHolderProvider, fetcherProvider, configProvider));
        verifierProvider = DoubleCheckProvider.of(new SettingsSupplier(outputProvider));
        statusTrackerProvider = DoubleCheckProvider.of(new FileStorageFactory(outputProvider));
        deviceInfoProvider = DoubleCheckProvider.of(TimestampModule.create());
        sessionManagerProvider = DoubleCheckProvider.of(new PackCoordinatorFactory(outputProvider, handlerHolderProvider, registryProvider, executorProvider, configProvider, deviceInfoProvider));
        eventLoggerProvider = DoubleCheckProvider.of(new ProviderFactory(outputProvider, handlerHolderProvider));
        listenerProvider = DoubleCheckProvider.of(new HandlerProvider(handlerHolderProvider));
        metadataStoreProvider = DoubleCheckProvider.of(new PackNotifierFactory(registryProvider, outputProvider, listenerProvider));
        stateMachineProvider = DoubleCheckProvider.of(new PackExtractionController(registryProvider, handlerHolderProvider, downloadFactoryProvider, verifierProvider, statusTrackerProvider, sessionManagerProvider, eventLoggerProvider, metadataStoreProvider));
        lockProvider = DoubleCheckProvider.of(ServiceFactory.create());
        ioExecutorProvider = DoubleCheckProvider.of(ContextResolver.create());
        // Fills the first deferred provider now that stateMachineProvider, its last missing
        // dependency, exists.
        DeferredProvider.setDelegate(fetcherProvider, DoubleCheckProvider.of(new PackFetchCoordinator(channelProvider, registryProvider, stateMachineProvider, handlerHolderProvider, configProvider, lockProvider, executorProvider, ioExecutorProvider)));
        // Uses fetcherProvider, so it must follow the delegate set just above; it also feeds the
        // handler holder's delegate below.
        errorHandlerProvider = DoubleCheckProvider.of(new PackStateFactory(packNameProvider, fetcherProvider, configProvider, channelProvider, packStateSourceProvider, executorProvider));
        // Closes the second cycle: the handler holder needs errorHandlerProvider, which needs
        // fetcherProvider, which in turn needs the handler holder.
        DeferredProvider.setDelegate(handlerHolderProvider, DoubleCheckProvider.of(new PackLoaderFactory(channelProvider, locationProvider, errorHandlerProvider)));
        installerProvider = DoubleCheckProvider.of(ContextBinder.create(channelProvider));
        // Built after both delegates are set, so it only receives filled providers.
        receiverProvider = DoubleCheckProvider.of(new PackVerifierFactory(outputProvider, handlerHolderProvider, fetcherProvider, installerProvider, registryProvider, configProvider, lockProvider, executorProvider, deviceInfoProvider));
        DoubleCheckProvider.of(new AssetPackExtractionProvider(receiverProvider, channelProvider));
    }

    @Override
    public final void inject(AssetPackExtractionService assetPackExtractionService) {
        // Takes the context from the module directly rather than through channelProvider.
        assetPackExtractionService.b = ContextModule.provideContext(module);
        // Calling get here resolves the receiver graph, which uses both deferred providers and
        // needs their delegates set.
        assetPackExtractionService.c = receiverProvider.get();
        assetPackExtractionService.d = outputProvider.get();
    }
}

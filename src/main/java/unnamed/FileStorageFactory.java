package unnamed;

public final class FileStorageFactory implements Provider2 {
	public final Provider2<AdSettings2> lessParallelRequestsEnforcer;

	public FileStorageFactory(Provider2<AdSettings2> provider) {
		this.lessParallelRequestsEnforcer = provider;
	}

	@Override
	public final Object get() {
		return new PackStatusTracker((AdSettings2)this.lessParallelRequestsEnforcer.get());
	}
}

/*
 * Holds a module and a dependency, and each get call hands both to ModuleFactory.provide, so this
 * provider stores nothing it produces.
 */
package unnamed;

public final class ModuleProvider implements Provider3 {
    public final ModuleFactory module;

    public final DependencyProvider dependency;

    public ModuleProvider(ModuleFactory module, DependencyProvider dependency) {
        this.module = module;
        this.dependency = dependency;
    }

    public static Provider3 create(ModuleFactory module, DependencyProvider dependency) {
        return new ModuleProvider(module, dependency);
    }

    @Override
    public Object get() {
        return ModuleFactory.provide(module, dependency);
    }
}

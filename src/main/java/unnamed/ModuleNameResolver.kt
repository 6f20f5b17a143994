/*
 * Finds the Java module name of a continuation's class through reflection, so the code loads on
 * runtimes with or without the module API. The three Method handles are resolved once and kept in
 * cachedLookup. NO_LOOKUP records a failed resolution, so later calls return null without
 * retrying.
 */
package unnamed

import java.lang.reflect.Method
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

object ModuleNameResolver {
    class ModuleLookup(
        @JvmField val getModuleMethod: Method?,
        @JvmField val getDescriptorMethod: Method?,
        @JvmField val getNameMethod: Method?
    )

    @JvmField
    val NO_LOOKUP = ModuleLookup(null, null, null)
    @JvmField
    var cachedLookup: ModuleLookup? = null

    /**
     * Any missing class or method, as on a runtime without java.lang.Module, lands in the catch
     * and caches NO_LOOKUP.
     */
    fun createLookup(continuation: BaseContinuationImpl): ModuleLookup {
        return try {
            // Resolves Class.getModule(), Module.getDescriptor() and ModuleDescriptor.name() reflectively
            val getModuleMethod = Class::class.java.getDeclaredMethod("getModule")

            val classLoader = continuation.javaClass.classLoader
            val moduleClass = classLoader.loadClass("java.lang.Module")
            val getDescriptorMethod = moduleClass.getDeclaredMethod("getDescriptor")

            val moduleDescriptorClass = classLoader.loadClass("java.lang.module.ModuleDescriptor")
            val getNameMethod = moduleDescriptorClass.getDeclaredMethod("name")

            ModuleLookup(getModuleMethod, getDescriptorMethod, getNameMethod).also {
                cachedLookup = it
            }
        } catch (e: Exception) {
            // The module API is not available: remember that the lookup failed
            NO_LOOKUP.also {
                cachedLookup = it
            }
        }
    }

    fun getModuleName(continuation: BaseContinuationImpl): String? {
        try {
            // Only the first call resolves the lookup; later calls reuse the cached result.
            val lookup = cachedLookup ?: createLookup(continuation)
            // Fast-path: no luck
            if (lookup === NO_LOOKUP) return null

            val getModuleMethod = lookup.getModuleMethod ?: return null
            val module = getModuleMethod.invoke(continuation.javaClass) ?: return null

            val getDescriptorMethod = lookup.getDescriptorMethod ?: return null
            // getDescriptor returns null for an unnamed module, so classes loaded from the
            // classpath yield null here.
            val descriptor = getDescriptorMethod.invoke(module) ?: return null

            val getNameMethod = lookup.getNameMethod ?: return null
            return getNameMethod.invoke(descriptor) as? String
        } catch (e: Throwable) {
            throw e
        }
    }
}

/*
 * Routes Kotlin reflection requests through one shared ReflectionFactory, chosen once when the
 * object is initialised. The lookup methods return the factory's answer directly. The reference
 * methods pass each reference to the factory but hand back the same reference they received.
 */
package unnamed

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KMutableProperty2
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KProperty2

object ReflectionBridge {

    // Uses the full reflection implementation when it is on the classpath, otherwise the basic one
    @JvmField
    val factory: ReflectionFactory = (try {
        Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl")
            .newInstance() as ReflectionFactory
    } catch (e: ClassCastException) {
        null
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: InstantiationException) {
        null
    } catch (e: IllegalAccessException) {
        null
    }) ?: ReflectionFactory()

    /**
     * A shared zero-length array, so callers that need no classes do not allocate one each time.
     */
    @JvmField
    val emptyClasses: Array<KClass<*>> = emptyArray()

    @JvmStatic
    fun getOrCreateKotlinPackage(jClass: Class<*>, name: String): KDeclarationContainer {
        return factory.getOrCreateKotlinPackage(jClass, name)
    }

    @JvmStatic
    fun getOrCreateKotlinClass(jClass: Class<*>): KClass<*> {
        return factory.getOrCreateKotlinClass(jClass)
    }

    @JvmStatic
    fun getOrCreateDeclarationContainer(jClass: Class<*>): KDeclarationContainer {
        // Performs the same package lookup as getOrCreateKotlinPackage, but with an empty name.
        return factory.getOrCreateKotlinPackage(jClass, "")
    }

    /**
     * also returns ref itself, so whatever the factory call produces is discarded. All seven
     * reference methods below follow this pattern.
     */
    @JvmStatic
    fun propertyRef0(ref: PropertyReference0): KProperty0<*> = ref.also { factory.property0(it) }
    @JvmStatic
    fun propertyRef1(ref: PropertyReference1): KProperty1<*, *> = ref.also { factory.property1(it) }
    @JvmStatic
    fun propertyRef2(ref: PropertyReference2): KProperty2<*, *, *> = ref.also { factory.property2(it) }
    @JvmStatic
    fun functionRef(ref: FunctionReference): KFunction<*> = ref.also { factory.function(it) }
    @JvmStatic
    fun mutablePropertyRef0(ref: MutablePropertyReference0): KMutableProperty0<*> = ref.also { factory.mutableProperty0(it) }
    @JvmStatic
    fun mutablePropertyRef1(ref: MutablePropertyReference1): KMutableProperty1<*, *> = ref.also { factory.mutableProperty1(it) }
    @JvmStatic
    fun mutablePropertyRef2(ref: MutablePropertyReference2): KMutableProperty2<*, *, *> = ref.also { factory.mutableProperty2(it) }

    /**
     * Both render methods delegate to renderLambdaToString, and the static parameter type picks
     * the overload, so renderLambda reaches the overload taking Lambda.
     */
    @JvmStatic
    fun renderType(jt: FunctionBase<*>): String = factory.renderLambdaToString(jt)
    @JvmStatic
    fun renderLambda(lambda: Lambda<*>): String = factory.renderLambdaToString(lambda)
}

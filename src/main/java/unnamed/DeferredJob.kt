package unnamed

/**
 * Coroutine whose result can be awaited, read once completed, or used as a select clause.
 */
open class DeferredCoroutine<T> protected constructor() :
    AbstractCoroutine<T>(null, false), Deferred<T>, SelectClause1<T> {

    /**
     * The cast is unchecked because T is erased, so a wrong type only fails where the caller uses
     * the value.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun await(): T = awaitInternal() as T

    override fun <R> registerSelectClause1(select: SelectInstance<R>, block: suspend (T) -> R) {
        registerSelectClause1Internal(select, block)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getCompleted(): T = getCompletedInternal() as T
}

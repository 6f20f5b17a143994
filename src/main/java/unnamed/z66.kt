@file:JvmName("z66")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

/** Runs the block in the current thread with the completion's thread context installed. */
public fun <T> (suspend () -> T).a(completion: Continuation<T>) {
  ir5.a(completion)
  val value = try {
    val context = completion.context
    // The context is restored in finally, so the thread gets its old context back even when the
    // block throws.
    val oldValue = updateThreadContext(context, null)
    try {
      (this as Function1<Continuation<T>, Any?>).invoke(completion)
    } finally {
      restoreThreadContext(context, oldValue)
    }
  } catch (e: Throwable) {
    // A throw from the block goes to the completion instead of propagating to the caller.
    completion.resumeWith(Result.failure(e))
    return
  }
  // A suspended block resumes the completion itself later, so it is resumed here only when the
  // block finished without suspending.
  if (value !== COROUTINE_SUSPENDED) {
    completion.resumeWith(Result.success(value as T))
  }
}

/** Same as [a], for a block with a receiver. */
public fun <R, T> (suspend R.() -> T).b(
  receiver: R,
  completion: Continuation<T>
) {
  ir5.a(completion)
  val value = try {
    val context = completion.context
    val oldValue = updateThreadContext(context, null)
    try {
      (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
    } finally {
      restoreThreadContext(context, oldValue)
    }
  } catch (e: Throwable) {
    completion.resumeWith(Result.failure(e))
    return
  }
  if (value !== COROUTINE_SUSPENDED) {
    completion.resumeWith(Result.success(value as T))
  }
}

/** Runs the block in the current thread without touching the thread context. */
public fun <T> (suspend () -> T).c(completion: Continuation<T>) {
  ir5.a(completion)
  val value = try {
    (this as Function1<Continuation<T>, Any?>).invoke(completion)
  } catch (e: Throwable) {
    completion.resumeWith(Result.failure(e))
    return
  }
  if (value !== COROUTINE_SUSPENDED) {
    completion.resumeWith(Result.success(value as T))
  }
}

/** Same as [c], for a block with a receiver. */
public fun <R, T> (suspend R.() -> T).d(
  receiver: R,
  completion: Continuation<T>
) {
  ir5.a(completion)
  val value = try {
    (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
  } catch (e: Throwable) {
    completion.resumeWith(Result.failure(e))
    return
  }
  if (value !== COROUTINE_SUSPENDED) {
    completion.resumeWith(Result.success(value as T))
  }
}

/**
 * Runs the block with this coroutine as its continuation and returns its result,
 * or [COROUTINE_SUSPENDED] while it is not complete yet.
 */
public fun <T, R> p66<in T>.e(
  receiver: R,
  block: suspend R.() -> T
): Any? {
  S0()
  val result = try {
    (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
  } catch (e: Throwable) {
    // A throw is wrapped as ix5 so it follows the same state path as a normal result.
    ix5(e)
  }
  if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
  val state = s0(result)
  // A state equal to gz5.b also makes the caller suspend.
  if (state === gz5.b) return COROUTINE_SUSPENDED
  if (state is ix5) {
    val cause = state.a
    val continuation = this.d
    // When vx5.d() holds and the continuation is an fr5, the cause is passed through q66.a before
    // being thrown.
    throw if (vx5.d() && continuation is fr5) q66.a(cause, continuation) else cause
  }
  return gz5.h(state)
}

/**
 * Same as [e], but when this coroutine itself timed out the block's own result is
 * returned (or its failure rethrown) instead of the timeout.
 */
public fun <T, R> p66<in T>.f(
  receiver: R,
  block: suspend R.() -> T
): Any? {
  S0()
  val result = try {
    (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
  } catch (e: Throwable) {
    ix5(e)
  }
  if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
  val state = s0(result)
  if (state === gz5.b) return COROUTINE_SUSPENDED
  if (state is ix5) {
    val cause = state.a
    // Only a timeout raised by this coroutine itself is absorbed; any other failure is rethrown.
    if (cause !is TimeoutCancellationException || cause.coroutine !== this) {
      val continuation = this.d
      throw if (vx5.d() && continuation is fr5) q66.a(cause, continuation) else cause
    }
    // The block's own result then decides: its failure is rethrown, otherwise its value is
    // returned.
    if (result is ix5) {
      val resultCause = result.a
      val continuation = this.d
      throw if (vx5.d() && continuation is fr5) q66.a(resultCause, continuation) else resultCause
    }
    return result
  }
  return gz5.h(state)
}

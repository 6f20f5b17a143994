/*
 * Abstract cancellable task; subclasses supply all behaviour except onComplete, which does nothing
 * unless overridden.
 */
package unnamed;

public abstract class BaseTask extends CancellableOperation {

  public abstract void release();

  public abstract void dispatch(Task<?> task);

  public abstract Object getResult();

  public abstract Subscription createSubscription(
      CancellableOperation.Listener listener);

  public void onComplete() {}
}

/*
 * A CallbackTask whose run just hands itself to its owner's onTaskRun.
 */
package unnamed;

public final class ForwardingTask
  extends CallbackTask
{
  public final TaskOwner owner;
  
  public ForwardingTask(TaskOwner paramTaskOwner)
  {
    this.owner = paramTaskOwner;
  }
  
  @Override
  public final void run()
  {
    this.owner.onTaskRun(this);
  }
}

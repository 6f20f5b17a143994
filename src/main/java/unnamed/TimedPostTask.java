/*
 * Runnable that holds a host and a start and end time; when run, it hands a TimedPostAction built
 * from itself to v on the result of the host service's A().
 */
package unnamed;

public final class TimedPostTask
    implements Runnable
{

    public final MeasurementHost host;
    public long startTime;
    public long endTime;

    public TimedPostTask(MeasurementHost measurementhost, long startTime, long endTime)
    {
        host = measurementhost;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run()
    {
        host.service.A().v(new TimedPostAction(this));
    }
}

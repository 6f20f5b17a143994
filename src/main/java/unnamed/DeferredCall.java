/*
 * Captures a RequestLoader, its RequestConfig and a RequestContext so the request can run later as
 * a SyncGuard.Work; execute hands all three to the static RequestLoader.runRequest and returns its
 * result.
 */
package unnamed;

public final class DeferredCall implements SyncGuard.Work {
    public final RequestContext context;
    public final RequestConfig request;
    public final RequestLoader owner;

    public DeferredCall(RequestLoader owner, RequestConfig request, RequestContext context) {
        this.owner = owner;
        this.request = request;
        this.context = context;
    }

    public static SyncGuard.Work create(RequestLoader owner, RequestConfig request, RequestContext context) {
        return new DeferredCall(owner, request, context);
    }

    @Override
    public Object execute() {
        return RequestLoader.runRequest(this.owner, this.request, this.context);
    }
}

package unnamed;

import xyz.lorvelin.gotv.model.LinkPlay;

/**
 * Scrapes one page for a single file URL and emits it as a one-element list.
 */
public final class YourUploadLinkFetcher<T> implements EmitterSource {
    public final String link;
    public final String label;
    public final int index;

    public YourUploadLinkFetcher(java.lang.String link, java.lang.String label, int i) {
        this.link = link;
        this.label = label;
        this.index = i;
    }

    @Override
    public final void run(Emitter it) {
        Intrinsics.e(it, "it");
        try {
            YouruploadProvider.YourUploadApi api = YouruploadProvider.instance.createApi();
            HttpCall<ResponseBody> call = api.fetchPage(link);
            HttpResponse<ResponseBody> execute = call.execute();
            ResponseBody body = execute.a();
            Intrinsics.c(body);
            // The lookbehind captures an http or https URL after "file: '", stopping at the next
            // quote.
            String file = RegexUtils.d(body.r(), "(?<=file: ')(https?[^']+)", null, 2, null);
            // An empty match emits nothing, so the subscriber only sees completion.
            if (file.length() > 0) {
                it.onNext(Lists.b(new LinkPlay(file, label, index, 0, link, DomainHelper.a.b("http://www.yourupload.com"), null,
                        null, false, null, null, null, null, 8136, null)));
            }
        } catch (java.lang.Exception e) {
            ErrorLogger.a(e);
        }
        // Always reached, so completion is signalled even after a logged failure.
        it.onComplete();
    }
}

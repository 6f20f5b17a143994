package unnamed;

import java.util.ArrayList;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkFetcher<T> implements EmitterSource
{
    public final String link;
    public final String referer;
    public final String label;

    public LinkFetcher(String link, String referer, String label)
    {
        this.link = link;
        this.referer = referer;
        this.label = label;
    }

    /**
     * Always emits exactly one list, then completes: the list is empty when the page has no
     * download anchor, the video URL is missing, or any step throws.
     */
    @Override
    public final void a(Emitter it)
    {
        Intrinsics.e(it, "it");
        final ArrayList<LinkPlay> list = new ArrayList<LinkPlay>();
        try
        {
            final Object response = ApiProvider2.instance.provideApi().fetchPage(link, referer).execute().a();
            Intrinsics.c(response);
            final String pageDownload = HtmlParser.a(((ResponseBody) response).r()).p1("div.download-content").p1("a").h("href");
            Intrinsics.d(pageDownload, "pageDownload");
            // An empty href means the page had no download anchor, so no second request is made.
            if (pageDownload.length() > 0)
            {
                // relative download links are resolved against the host
                final boolean isAbsolute = StringUtil.B(pageDownload, "http", false, 2, null);
                final String host = "https://dood.watch";
                final String downloadUrl = isAbsolute ? pageDownload : (host + pageDownload);
                // The original link is sent as Referer for the download page.
                final Object downloadResponse = ApiProvider2.instance.provideApi().fetchPage(downloadUrl, link).execute().a();
                Intrinsics.c(downloadResponse);
                final String videoUrl = RegexUtils.c(((ResponseBody)downloadResponse).r(), "window\\.open.+(http[^']+)", 1, null, 4, null);
                if (videoUrl.length() > 0)
                {
                    // Quality is read from a "<digits>p" token in the URL, defaulting to 480 when
                    // absent, e.g. ".../720p.mp4" gives 720.
                    list.add(new LinkPlay(videoUrl, label, Integer.parseInt(RegexUtils.a(videoUrl, "(\\d+)p", 1, "480")), 0, downloadUrl, null, null, null, false, null, null, null, null, 8168, null));
                }
            }
        }
        catch (Exception ex) {
            ErrorLogger.a((Throwable)ex);
        }
        it.onNext(list);
        it.onComplete();
    }
}

/*
 * Gets one playable file from a video page in two requests. The first fetches the link with the
 * given referer and takes the address in div.download-content. The second fetches that address
 * with the link as referer and reads the window.open address from it. The observer always receives
 * one list, either empty or holding that single LinkPlay, followed by completion. Any failure is
 * logged and never sent as an error.
 */
package unnamed;

import io.reactivex.ObservableEmitter;

import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.ResponseBody;
import org.jsoup.Jsoup;

import java.util.ArrayList;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class DoodLinkFetcher<T> implements ObservableOnSubscribe
{
    public final String link;
    public final String referer;
    public final String label;

    public DoodLinkFetcher(String link, String referer, String label)
    {
        this.link = link;
        this.referer = referer;
        this.label = label;
    }

    @Override
    public final void subscribe(ObservableEmitter it)
    {
        Intrinsics.checkNotNullParameter(it, "it");
        final ArrayList<LinkPlay> list = new ArrayList<LinkPlay>();
        try
        {
            final Object response = DoodApiProvider.instance.provideApi().fetchPage(link, referer).execute().body();
            Intrinsics.checkNotNull(response);
            // attr gives the href of the first matching anchor, or an empty string when there is
            // none.
            final String pageDownload = Jsoup.parse(((ResponseBody) response).string()).select("div.download-content").select("a").attr("href");
            Intrinsics.checkNotNullExpressionValue(pageDownload, "pageDownload");
            if (pageDownload.length() > 0)
            {
                // relative download links are resolved against the host
                final boolean isAbsolute = StringsKt.startsWith(pageDownload, "http", false);
                final String host = "https://dood.watch";
                final String downloadUrl = isAbsolute ? pageDownload : (host + pageDownload);
                final Object downloadResponse = DoodApiProvider.instance.provideApi().fetchPage(downloadUrl, link).execute().body();
                Intrinsics.checkNotNull(downloadResponse);
                // Group 1 runs from "http" up to the next single quote.
                final String videoUrl = RegexUtils.findGroup(((ResponseBody)downloadResponse).string(), "window\\.open.+(http[^']+)", 1);
                if (videoUrl.length() > 0)
                {
                    // The quality comes from a number before "p" in the URL, so "...720p..." gives
                    // 720; with no such number it is 480.
                    list.add(new LinkPlay(videoUrl, label, Integer.parseInt(RegexUtils.findGroup(videoUrl, "(\\d+)p", 1, "480")), 0, downloadUrl));
                }
            }
        }
        catch (Exception ex) {
            ErrorLogger.log((Throwable)ex);
        }
        // Sent after the try, so failure and success both end in one list.
        it.onNext(list);
        it.onComplete();
    }
}

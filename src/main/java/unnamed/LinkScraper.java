/*
 * Scrapes one page for download entries and emits every usable link as a LinkPlay in a single
 * list. Each download_video call found in the page HTML gives an id, a mode and a hash. These
 * build a second request, and the href inside div.otherBtn on that page becomes the link, with the
 * mode deciding its quality.
 */
package unnamed;

import io.reactivex.ObservableEmitter;

import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import org.jsoup.Jsoup;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class LinkScraper<T> implements ObservableOnSubscribe {
    public final String link;
    public final String label;

    public LinkScraper(String link, String label) {
        this.link = link;
        this.label = label;
    }

    /**
     * This runs on the subscribing thread. Any exception, including a null body or a failed
     * request, is logged and ends the loop, but the links gathered so far are still emitted.
     * Subscribers therefore get a list that may be empty and never get onError.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        ArrayList arrayList = new ArrayList();
        String downloadLink;
        try {
            JawCloudSource jawCloudSource = JawCloudSource.INSTANCE;
            ResponseBody pageBody = jawCloudSource.provideApi().fetchPage(this.link)
                    .execute().body();
            Intrinsics.checkNotNull(pageBody);
            String pageHtml = pageBody.string();
            // Each group captures one quoted argument up to the next single quote, so
            // download_video('ab','n','xy' gives id ab, mode n and hash xy.
            Matcher matcher = Pattern
                    .compile("download_video\\('([^']+)','([^']+)','([^']+)").matcher(pageHtml);
            while (matcher.find()) {
                String videoId = matcher.group(1);
                String mode = matcher.group(2);
                String downloadPageUrl = "https://jawcloud.co/dl?op=download_orig&id=" + videoId +
                        "&mode=" + mode +
                        "&hash=" + matcher.group(3);
                ResponseBody downloadPageBody = jawCloudSource.provideApi().fetchPage(downloadPageUrl)
                        .execute().body();
                Intrinsics.checkNotNull(downloadPageBody);
                // attr on the selection returns the href of the first matching element that has
                // one, or an empty string if none does, and the length check below skips that
                // case.
                downloadLink = Jsoup.parse(downloadPageBody.string()).select("div.otherBtn").select("a").attr("href");
                if(downloadLink.length() > 0){
                    LinkPlay linkPlay;
                    // mode "n" is listed as 720p, any other mode as 360p
                    linkPlay = new LinkPlay(downloadLink, label, Intrinsics.areEqual(mode, "n") ? 720 : 360);
                    arrayList.add(linkPlay);
                }
            }
        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
        emitter.onNext(arrayList);
        emitter.onComplete();
    }
}

/*
 * Produces the playable links for one Drive embed when subscribed. It unescapes the embed text,
 * takes a long id from it, and synchronously fetches video info through the shared
 * GoogleDriveExtractor client. It then turns each comma-separated "itag|url" entry of the stream
 * map into a LinkPlay with a quality, cookie and subtitle. One list is emitted and then the stream
 * completes. Any exception is printed and only completion follows, so subscribers never get
 * onError from here.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

import org.apache.commons.lang3.StringEscapeUtils;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class GoogleDriveLinkPlaySource<T> implements ObservableOnSubscribe {
    public final String linkEmbed;
    public final String label;
    public final String subtitle;

    public GoogleDriveLinkPlaySource(String str, String str2, String str3) {
        this.linkEmbed = str;
        this.label = str2;
        this.subtitle = str3;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(emitter, "it");
        try {
            String unescaped = StringEscapeUtils.unescapeHtml4(this.linkEmbed);
            Intrinsics.checkNotNullExpressionValue(unescaped, "StringEscapeUtils.unescapeHtml4(linkEmbed)");
            // The id is the first run of at least 20 characters that contains no '.', '=', '&' or
            // '/', which skips short host and path segments.
            String docId = RegexUtils.find(unescaped, "[^\\.\\=\\&\\/]{20,}");
            ArrayList arrayList = new ArrayList();
            GoogleDriveExtractor googleDriveExtractor = GoogleDriveExtractor.instance;
            // execute blocks the current thread, which is the IO scheduler when started through
            // enqueueLinks. A null body makes checkNotNull throw, and that is caught below.
            Object body = googleDriveExtractor.getApi().fetchVideoInfo(docId).execute().body();
            Intrinsics.checkNotNull(body);
            String info = ((ResponseBody) body).string();
            String strExtractStreamMap = GoogleDriveExtractor.extractStreamMap(googleDriveExtractor, info);
            String strExtractTtsUrl = GoogleDriveExtractor.extractTtsUrl(googleDriveExtractor, info);
            // An empty stream map splits into one empty entry, so parseInt("") throws and no list
            // is emitted.
            Iterator it = StringsKt.split(strExtractStreamMap, new String[]{","}, false, 0).iterator();
            while (it.hasNext()) {
                List parts = StringsKt.split((String) it.next(), new String[]{"|"}, false, 0);
                int itag = Integer.parseInt((String) parts.get(0));
                String str = (String) parts.get(1);
                // format itag to video height
                int quality = itag != 18 ? itag != 22 ? itag != 59 ? 1080 : 480 : 720 : 360;
                LinkPlay linkPlay = new LinkPlay(str, this.label, quality);
                linkPlay.setCookie(DomainHelper.INSTANCE.getCookie("https://drive.google.com"));
                // A non-empty subtitle from the caller wins. Otherwise the TTS URL, which may be
                // empty, is used and marked as xml.
                if (this.subtitle.length() > 0) {
                    linkPlay.setSubtitle(this.subtitle);
                } else {
                    linkPlay.setSubtitle(strExtractTtsUrl);
                    linkPlay.setSubtitleType("xml");
                }
                arrayList.add(linkPlay);
            }
            emitter.onNext(arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onComplete();
    }
}

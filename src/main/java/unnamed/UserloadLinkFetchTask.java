/*
 * Observable source that loads a page and extracts two values from the packed script in it. It
 * posts those values back to get a player URL and emits a list holding at most one LinkPlay with
 * the given label. Failures are logged, and the emitter still receives the list, empty if nothing
 * was found, followed by completion.
 */
package unnamed;

import io.reactivex.ObservableEmitter;
import kotlin.Unit;

import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.ArrayList;

import xyz.lorvelin.gotv.model.LinkPlay;

public final class UserloadLinkFetchTask<T>
        implements ObservableOnSubscribe {

    public final String link;
    public final String referer;
    public final String label;

    public UserloadLinkFetchTask(String link, String referer, String label) {
        this.link = link;
        this.referer = referer;
        this.label = label;
    }

        @Override
        public final void subscribe(ObservableEmitter it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // Created before the try so the same list is emitted whether the fetch fills it or
            // fails.
            ArrayList links = new ArrayList();
            try {
                UserloadProvider provider = UserloadProvider.INSTANCE;
                // A blocking call that runs on the subscribing thread, which
                // UserloadProvider.fetchLinks sets to the io scheduler.
                ResponseBody div = provider.getApi().fetchPage(this.link, this.referer).execute().body();
                Intrinsics.checkNotNull(div);
                // Takes the first match that starts with eval(function(, the packed form
                // JsUnpacker works on.
                String packer = RegexUtils.find(div.string(), "eval\\(function\\(.+");
                int updatebody = packer.length();
                // An empty match means the page has no packed script, and the list is emitted
                // empty.
                if ((updatebody > 0 ? 1 : 0) != 0) {
                    String unpackFunction = new JsUnpacker(packer).unpack();
                    Intrinsics.checkNotNullExpressionValue(unpackFunction, "unpackData");
                    // Group 1 of each pattern is the quoted value that follows the named
                    // assignment in the unpacked script.
                    String resp1n = RegexUtils.findGroup(unpackFunction, "dffbdffb=\"([^\"]+)", 1);

                    String resp2 = RegexUtils.findGroup(unpackFunction, "beafeeeecfbe=\"([^\"]+)", 1);

                    // Both values must be non-empty before the second request is made.
                    if ((resp1n.length() > 0 ? 1 : 0) != 0 &&
                        (resp2.length() > 0 ? 1 : 0) != 0) {
                        // Values are joined into the form string exactly as extracted, with no
                        // encoding at this step.
                        String updateBody2 = "morocco=" + resp1n + "&mycountry=" + resp2;
                        RequestBody body = RegexUtils.formBody(updateBody2);
                        ResponseBody update = provider.getApi().requestPlayer(body, this.referer).execute().body();
                        Intrinsics.checkNotNull(update);
                        String playerUrl = update.string();
                        // A non-empty response body is taken as the player URL as it stands.
                        if ((playerUrl.length() <= 0 ? 0 : 1) != 0) {
                            links.add(new LinkPlay(playerUrl, this.label));
                        }
                    }
                }
            }
            catch (Exception e) {
                // Network failures, null bodies and parse errors all end here. The list emitted
                // below then holds whatever was collected before the failure.
                ErrorLogger.log(e);
            }

            Unit unit = Unit.INSTANCE;

            // Placed after the try, so onNext and onComplete run on both success and failure.
            it.onNext(links);
            it.onComplete();
        }

}

/*
 * Fetches the latest-updates page and emits only its first parsed anime before completing, and an
 * empty parse emits nothing. Failures are thrown out of subscribe, and Observable.create delivers
 * them as onError.
 */
package unnamed

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import xyz.lorvelin.gotv.model.Anime

class LatestAnimeEmitter : ObservableOnSubscribe<Anime> {
    override fun subscribe(it: ObservableEmitter<Anime>) {
        val html = AnimeHayApiHolder.INSTANCE.getOrCreateApi().pageSync(
            AnimeHayApiHolder.url + "/phim-moi-cap-nhap",
            AnimeHayApiHolder.url
        ).execute().body()!!.string()
        parseMovieList(html).run {
            if (isNotEmpty()) it.onNext(get(0))
        }
        it.onComplete()
    }
}

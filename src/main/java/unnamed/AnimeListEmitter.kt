/*
 * Emits one list of anime related to the given one by fetching the page of a category from
 * anime.randomCategory, then completes. It emits an empty list when there is no category or the
 * fetch fails.
 */
package unnamed

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import xyz.lorvelin.gotv.model.Anime

class AnimeListEmitter(private val anime: Anime) : ObservableOnSubscribe<List<Anime>> {
    override fun subscribe(it: ObservableEmitter<List<Anime>>) {
        val category = anime.randomCategory(anime)
        if (category != null) {

            try {
                AnimeHayApiHolder.INSTANCE.getOrCreateApi().pageSync(
                    category.id,
                    AnimeHayApiHolder.url
                ) .execute().body()!!.let { body ->
                    it.onNext(parseMovieList(body.string()))
                }
            } catch (e: Exception) {
               ErrorLogger.log(e); it.onNext(emptyList())
            }
        } else it.onNext(ArrayList())
        it.onComplete()
    }
}

/*
 * Builds the flat section list for categories from the nested nav menu of the latest-updates page.
 * Each sub-list adds a header section followed by one section per link inside it, and each
 * category gets a random color from CategoryColors.colors. The list is emitted once, followed by
 * onComplete. A null body emits an empty list.
 */
package unnamed

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import org.jsoup.Jsoup
import xyz.lorvelin.gotv.model.Category
import xyz.lorvelin.gotv.model.CategorySection

class CategoryEmitter : ObservableOnSubscribe<List<CategorySection>> {
    override fun subscribe(it: ObservableEmitter<List<CategorySection>>) {
        try {
            AnimeHayApiHolder.INSTANCE.getOrCreateApi().pageSync(
                AnimeHayApiHolder.url + "/phim-moi-cap-nhap",
                ""
            ).execute().body().let { body ->
                if (body != null) {
                    val categories = ArrayList<CategorySection>()
                    // If the nav list is missing, selectFirst yields null, and the resulting
                    // exception ends the stream through onError.
                    val el = Jsoup.parse(body.string())
                        .selectFirst("ul.nav > ul.ah-ulsm")
                    val nodeCategories = el.select("ul.ah-ulsm > ul.ah-ulsm")
                    val nodeMajorCategories = el.select("a.non-routed")
                    for ((index, nodeCategory) in nodeCategories.withIndex()) {
                        val colorIds = CategoryColors.colors
                        val count = colorIds.size
                        // Sub-lists and major links are paired by position, so the nth sub-list is
                        // headed by the text of the nth non-routed link.
                        val nodeMajor = nodeMajorCategories[index]
                        categories.add(
                            CategorySection(
                                true,
                                nodeMajor.text()
                            )
                        )

                        for (elLink in nodeCategory.select("a")) {
                            val urlCategory = elLink.attr("href")
                            val textCategory = elLink.text()
                            // The color is drawn again for every link, so colors differ between
                            // subscriptions.
                            val colorId = colorIds[RandomKt.nextRandomInt(0..count)]
                            val categoryAnime =
                                Category(
                                    urlCategory,
                                    textCategory,
                                    colorId
                                )
                            categories.add(CategorySection(categoryAnime))
                        }
                    }
                    it.onNext(categories)
                } else it.onNext(emptyList())
            }
        } catch (e: Exception) {
            // A failure is logged and passed on to subscribers as an error.
            ErrorLogger.log(e);it.onError(e)
            return
        }
        it.onComplete()
    }

}

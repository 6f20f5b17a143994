/*
 * Defines the anime record that the app reads and writes as JSON through Gson, using the
 * single-letter keys "a" to "z", and passes between Android components as a Parcelable. Values
 * enter through the constructor, where the init block forces currentEpisode to 1 for single
 * titles. The derived properties mediaType, cleanTitle and displayTitle are computed from the
 * stored fields on every read. writeToParcel emits the fields in a fixed sequence and AnimeCreator
 * reads them back in that same sequence, so both must change together. Nested lists are written as
 * a count followed by each element's own parcel form, and suggestions and seasonsReleated recurse
 * into Anime itself.
 */
package xyz.lorvelin.gotv.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Random
import unnamed.AnimeProvider

data class Anime @JvmOverloads constructor(
    @SerializedName(value = "a") var animeId: String,
    @SerializedName(value = "b") var title: String,
    @SerializedName(value = "c") var thumbUrl: String,
    @SerializedName(value = "d") var isSingle: Boolean,
    @SerializedName(value = "e") var score: String,
    @SerializedName(value = "f") var totalEpisode: String = "",
    @SerializedName(value = "g") var currentEpisode: Int = 0,
    @SerializedName(value = "h") var duration: String = "",
    @SerializedName(value = "i") var cover: String = "",
    @SerializedName(value = "j") var rate: String = "",
    @SerializedName(value = "k") var rateCount: String = "",
    @SerializedName(value = "l") var year: String = "",
    @SerializedName(value = "m") var views: String = "",
    @SerializedName(value = "n") var release: Boolean = true,
    @SerializedName(value = "o") var description: String = "",
    @SerializedName(value = "p") var urlLoadEpisode: String = "",
    @SerializedName(value = "q") var slug: String = "",
    @SerializedName(value = "r") var categories: MutableList<Category> = mutableListOf(),
    @SerializedName(value = "s") var seasons: MutableList<Season> = mutableListOf(),
    @SerializedName(value = "t") var commentFacebook: String = "",
    @SerializedName(value = "u") var episodes: MutableList<Episode> = mutableListOf(),
    @SerializedName(value = "v") var suggestions: MutableList<Anime> = mutableListOf(),
    @SerializedName(value = "w") var animeSource: AnimeSource = AnimeSource.ANIMEHAY,
    @SerializedName(value = "x") var lastChanged: Long = 0,
    @SerializedName(value = "y") var seasonsReleated: MutableList<Anime>? = null,
    @SerializedName(value = "z") var trailer: String? = null
) : Parcelable {
    // Runs on every constructor call, including the one in createFromParcel, so a single title
    // always ends up with currentEpisode 1 whatever value was passed or parceled.
    init {
        if (isSingle) {
            currentEpisode = 1
        }
    }

    // Recomputed on each read from isSingle, so it follows later changes to that var.
    val mediaType: String
        get() {
            return if (isSingle) "movie" else "tv"
        }

    fun isEpisodeListEmpty(): Boolean {
        return episodes.isEmpty()
    }

    fun getSourceInfo(): AnimeProvider {
        return AnimeProvider.fromSource(animeSource)
    }

    // Title without "(TV)", numbered/bracketed tags, season markers and parentheses
    val cleanTitle: String
        get() {
            var nameClone = title
            nameClone = nameClone.replace("(TV)", "")
            // Numbered tags such as "(2002)" are removed whole before the bare parentheses are
            // stripped, otherwise "2002" would be left in the title.
            nameClone = nameClone.replace("\\([0-9]+\\)".toRegex(), "")
            nameClone = nameClone.replace("(\\[[A-Za-z]+)\\]".toRegex(), "")
            // Matches only the case-sensitive literal "Ss" plus digits in parentheses, for example
            // "(Ss2)".
            nameClone = nameClone.replace("\\(Ss\\d+\\)".toRegex(), "")
            // A plain replace removes every "BD", including one inside a word.
            nameClone = nameClone.replace("BD", "")
            nameClone = nameClone.replace(")", "")
            nameClone = nameClone.replace("(", "")
            nameClone = nameClone.replace("☆", " ")
            // Example: "Naruto (TV) (2002) [BD]" becomes "Naruto" plus a trailing space, because
            // the result is collapsed to single spaces but never trimmed.
            return nameClone.replace(" +".toRegex(), " ")
        }

    // Like getCleanTitle, but also drops punctuation and trims the result
    val displayTitle: String
        get() {
            // Repeats the cleanTitle steps before the punctuation passes, so changes to one chain
            // usually need mirroring in the other.
            var nameClone = title.replace("(TV)", "")
            nameClone = nameClone.replace("\\([0-9]+\\)".toRegex(), "")
            nameClone = nameClone.replace("(\\[[A-Za-z]+)\\]".toRegex(), "")
            nameClone = nameClone.replace("\\(Ss\\d+\\)".toRegex(), "")
            nameClone = nameClone.replace("BD", "")
            nameClone = nameClone.replace(")", "")
            nameClone = nameClone.replace("(", "")
            nameClone = nameClone.replace("☆", " ")
            nameClone = nameClone.replace("~", "")
            // Hyphen and colon become spaces while the en dash is deleted outright. Example:
            // "Re:Zero - Season 2 (TV)" becomes "Re:Zero   Season 2 ", then "Re Zero   Season 2 ",
            // then is collapsed and trimmed to "Re Zero Season 2".
            nameClone = nameClone.replace("-", " ")
            nameClone = nameClone.replace(":", " ")
            nameClone = nameClone.replace(",", "")
            nameClone = nameClone.replace("–", "")
            nameClone = nameClone.replace(" +".toRegex(), " ")
            return nameClone.trim()
        }

    // Reads the categories of the argument, not of this instance, and returns null when that list
    // is empty. A new Random is created on each call.
    fun randomCategory(anime: Anime): Category? {
        val r = anime.categories
        return if (r.isNotEmpty()) {
            r[Random().nextInt(r.size)]
        } else null
    }

    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the wire format. Booleans are written as 1 or 0, and each list is
    // written as its size followed by its elements.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(animeId)
        parcel.writeString(title)
        parcel.writeString(thumbUrl)
        parcel.writeInt(if (isSingle) 1 else 0)
        parcel.writeString(score)
        parcel.writeString(totalEpisode)
        parcel.writeInt(currentEpisode)
        parcel.writeString(duration)
        parcel.writeString(cover)
        parcel.writeString(rate)
        parcel.writeString(rateCount)
        parcel.writeString(year)
        parcel.writeString(views)
        parcel.writeInt(if (release) 1 else 0)
        parcel.writeString(description)
        parcel.writeString(urlLoadEpisode)
        parcel.writeString(slug)
        parcel.writeInt(categories.size)
        for (category in categories) {
            category.writeToParcel(parcel, 0)
        }
        parcel.writeInt(seasons.size)
        for (season in seasons) {
            season.writeToParcel(parcel, 0)
        }
        parcel.writeString(commentFacebook)
        parcel.writeInt(episodes.size)
        for (item in episodes) {
            item.writeToParcel(parcel, 0)
        }
        parcel.writeInt(suggestions.size)
        for (item in suggestions) {
            item.writeToParcel(parcel, 0)
        }
        // Stored by enum name. The reader resolves it with valueOf, which throws if no constant
        // has that name.
        parcel.writeString(animeSource.name)
        parcel.writeLong(lastChanged)
        // The local copy lets the nullable var be smart-cast. A leading 1 or 0 flag keeps null
        // distinct from an empty list after the round trip.
        val newSeasonsRelated = seasonsReleated
        if (newSeasonsRelated != null) {
            parcel.writeInt(1)
            parcel.writeInt(newSeasonsRelated.size)
            for (item in newSeasonsRelated) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(trailer)
    }

    class AnimeCreator : Parcelable.Creator<Anime> {
        override fun createFromParcel(parcel: Parcel): Anime {
            // Nullable reads are asserted with !! in the constructor call below, and a null string
            // there throws. trailer alone is passed through as nullable.
            val animeId = parcel.readString()
            val title = parcel.readString()
            val thumbUrl = parcel.readString()
            val isSingle = parcel.readInt() != 0
            val score = parcel.readString()
            val totalEpisodes = parcel.readString()
            val currentEpisode = parcel.readInt()
            val duration = parcel.readString()
            val cover = parcel.readString()
            val rate = parcel.readString()
            val rateCount = parcel.readString()
            val year = parcel.readString()
            val views = parcel.readString()
            val isRelease = parcel.readInt() != 0
            val description = parcel.readString()
            val urlLoadEpisode = parcel.readString()
            val slug = parcel.readString()
            val categorySize = parcel.readInt()
            // Pre-sized with the count just read, and then exactly that many elements are consumed
            // from the parcel.
            val categories = ArrayList<Category>(categorySize)
            for (index in 0 until categorySize) {
                categories.add(Category.CREATOR.createFromParcel(parcel))
            }
            val seasonSize = parcel.readInt()
            val seasons = ArrayList<Season>(seasonSize)
            for (index in 0 until seasonSize) {
                seasons.add(Season.CREATOR.createFromParcel(parcel))
            }
            val commentFacebook = parcel.readString()
            val episodeSize = parcel.readInt()
            val episodes = ArrayList<Episode>(episodeSize)
            for (index in 0 until episodeSize) {
                episodes.add(Episode.CREATOR.createFromParcel(parcel))
            }
            val suggestionSize = parcel.readInt()
            val suggestions = ArrayList<Anime>(suggestionSize)
            for (index in 0 until suggestionSize) {
                // Recursion: each suggestion reads its own full Anime layout, including any nested
                // suggestions.
                suggestions.add(Anime.CREATOR.createFromParcel(parcel))
            }
            val animeSource = AnimeSource.valueOf(parcel.readString()!!)
            val lastChanged = parcel.readLong()
            var seasonsRelated: MutableList<Anime>? = null
            // Reads the presence flag written by writeToParcel. Zero leaves seasonsRelated null
            // and reads no size.
            if (parcel.readInt() != 0) {
                val seasonRelatedSize = parcel.readInt()
                seasonsRelated = ArrayList(seasonRelatedSize)
                for (index in 0 until seasonRelatedSize) {
                    seasonsRelated.add(Anime.CREATOR.createFromParcel(parcel))
                }
            }
            val trailer = parcel.readString()
            // Arguments follow the constructor's parameter order, and the init block runs again
            // here.
            return Anime(
                animeId!!,
                title!!,
                thumbUrl!!,
                isSingle,
                score!!,
                totalEpisodes!!,
                currentEpisode,
                duration!!,
                cover!!,
                rate!!,
                rateCount!!,
                year!!,
                views!!,
                isRelease,
                description!!,
                urlLoadEpisode!!,
                slug!!,
                categories,
                seasons,
                commentFacebook!!,
                episodes,
                suggestions,
                animeSource,
                lastChanged,
                seasonsRelated,
                trailer
            )
        }

        /**
         * Returns an array of nulls of the requested length for the platform to fill.
         */
        override fun newArray(size: Int): Array<Anime?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Anime> = AnimeCreator()
    }
}

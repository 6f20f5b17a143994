/*
 * Episode model with eight fields that Gson fills from keys "a" to "h" and that is passed as a
 * Parcelable. The full constructor rejects null for every reference field except data. The short
 * constructors and the mask constructor fill omitted values with empty strings, a fresh empty
 * list, a null data and zero numbers. writeToParcel writes the strings, then a link count followed
 * by each LinkPlay, then data, the two numbers and the year. EpisodeCreator reads back in exactly
 * that sequence.
 */
package xyz.lorvelin.gotv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Episode implements Parcelable {
    /**
     * These are the Gson keys for the fields; changing a key stops matching JSON that uses the old
     * one.
     */
    @SerializedName("a")
    public String id;
    @SerializedName("b")
    public String title;
    @SerializedName("c")
    public String url;
    @SerializedName("d")
    public List<LinkPlay> links;
    /**
     * data is the only field that may be null: the constructor does not check it, and the short
     * forms default it to null.
     */
    @SerializedName("e")
    public String data;
    @SerializedName("f")
    public int seasonNumber;
    @SerializedName("g")
    public int episodeNumber;
    @SerializedName("h")
    public String year;

    public static final Parcelable.Creator<Episode> CREATOR = new Episode.EpisodeCreator();

    /**
     * Throws if id, title, url, links or year is null.
     */
    public Episode(String id, String title, String url, List<LinkPlay> links, String data, int seasonNumber, int episodeNumber, String year) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(links, "links");
        Intrinsics.checkNotNullParameter(year, "year");
        this.id = id;
        this.title = title;
        this.url = url;
        this.links = links;
        this.data = data;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.year = year;
    }

    /**
     * The Kotlin callers' short forms: every argument left out takes the default below.
     */
    public Episode(String id) {
        // For example, Episode("x") gives title "", url "", an empty ArrayList, null data, season
        // 0, episode 0 and year "".
        this(id, "");
    }

    public Episode(String id, String title) {
        this(id, title, "", new ArrayList<>(), null, 0, 0, "");
    }

    /**
     * Bits 4 to 128 in turn default url, links, data, seasonNumber, episodeNumber and year. Bits 1
     * and 2 are not read, so id and title are always used as passed. A mask of 252 gives the same
     * result as Episode(id, title). Each defaulted list is a new ArrayList, so episodes never
     * share one.
     */
    public Episode(String id, String title, String url, List links, String data, int seasonNumber, int episodeNumber, String year, int defaultsMask, DefaultConstructorMarker constructorMarker) {
        this(id, title, (defaultsMask & 4) != 0 ? "" : url, (defaultsMask & 8) != 0 ? new ArrayList() : links,
                (defaultsMask & 16) != 0 ? null : data, (defaultsMask & 32) != 0 ? 0 : seasonNumber,
                (defaultsMask & 64) != 0 ? 0 : episodeNumber, (defaultsMask & 128) != 0 ? "" : year);
    }

    public final String getData() {
        return this.data;
    }

    public final int getEpisodeNumber() {
        return this.episodeNumber;
    }

    public final String getId() {
        return this.id;
    }

    public final List<LinkPlay> getLinks() {
        return this.links;
    }

    public int describeContents() {
        return 0;
    }

    public final int getSeasonNumber() {
        return this.seasonNumber;
    }

    /**
     * links is compared with List.equals, so element order and LinkPlay equality both matter.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Episode) {
                Episode other = (Episode) o;
                if (Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.url, other.url) && Intrinsics.areEqual(this.links, other.links) && Intrinsics.areEqual(this.data, other.data) && this.seasonNumber == other.seasonNumber && this.episodeNumber == other.episodeNumber && Intrinsics.areEqual(this.year, other.year)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Follows the 31-multiplier chain over all eight fields in declaration order. A null string or
     * list counts as 0, and the two ints are added directly.
     */
    public int hashCode() {
        String id = this.id;
        int zero = 0;
        int first;
        if (id != null) {
            first = id.hashCode();
        } else {
            first = 0;
        }

        int second = first * 31;
        String value = this.title;
        int fieldHash;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        first = (second + fieldHash) * 31;
        value = this.url;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        second = (first + fieldHash) * 31;
        List links = this.links;
        if (links != null) {
            first = links.hashCode();
        } else {
            first = 0;
        }

        first = (second + first) * 31;
        fieldHash = zero;
        value = this.data;
        if (value != null) {
            fieldHash = value.hashCode();
        }

        fieldHash = (((first + fieldHash) * 31 + this.seasonNumber) * 31 + this.episodeNumber) * 31;
        value = this.year;
        if (value != null) {
            zero = value.hashCode();
        }

        return fieldHash + zero;
    }

    public final String getYear() {
        return this.year;
    }

    /**
     * Like the constructor, both setters throw on null. Changing id or links changes hashCode, so
     * an episode already held in a hash-based collection must not be modified.
     */
    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final void setLinks(List<LinkPlay> links) {
        Intrinsics.checkNotNullParameter(links, "<set-?>");
        this.links = links;
    }

    public String toString() {
        return "Episode(id=" + this.id + ", title=" + this.title + ", url=" + this.url + ", links=" + this.links + ", data=" + this.data + ", seasonNumber=" + this.seasonNumber + ", episodeNumber=" + this.episodeNumber + ", year=" + this.year + ")";
    }

    /**
     * The size is written before the links so the reader knows how many LinkPlay records follow.
     * For example, two links give the int 2 and then two records, after which data follows.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.url);
        List<LinkPlay> links = this.links;
        int size = links.size();
        parcel.writeInt(size);
        Iterator<LinkPlay> iterator = links.iterator();

        while (iterator.hasNext()) {
            LinkPlay link = iterator.next();
            link.writeToParcel(parcel, 0);
        }

        // writeString accepts the nullable data, and readString returns the null again on the
        // other side.
        parcel.writeString(this.data);
        parcel.writeInt(this.seasonNumber);
        parcel.writeInt(this.episodeNumber);
        parcel.writeString(this.year);
    }

    public static final class EpisodeCreator implements Creator<Episode> {
        @Override
        public Episode createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            String id = in.readString();
            String title = in.readString();
            String url = in.readString();
            int linksSize = in.readInt();
            // The loop counts linksSize down to zero, reading exactly that many LinkPlay records
            // before the remaining fields.
            ArrayList<LinkPlay> links = new ArrayList<>(linksSize);

            while (linksSize != 0) {
                links.add(LinkPlay.CREATOR.createFromParcel(in));
                linksSize--;
            }

            // Java evaluates arguments left to right, so these reads happen in the written order:
            // data, season, episode, year.
            return new Episode(id, title, url, links,
                    in.readString(),
                    in.readInt(),
                    in.readInt(),
                    in.readString()
            );
        }

        @Override
        public Episode[] newArray(int size) {
            return new Episode[size];
        }
    }
}

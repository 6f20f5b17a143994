/*
 * Category model that Gson fills from keys "a" to "d" and Android passes along as a Parcelable. It
 * holds an id, a title, a ColorCategory and an AnimeSource. writeToParcel writes, in order: id,
 * title, the two ints of the colour, then the source's constant name. CategoryCreator reads them
 * back in that same order, so a change to one side must be matched on the other. The
 * three-argument constructor and the mask constructor default the source to ANIMEHAY.
 */
package xyz.lorvelin.gotv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Category implements Parcelable {
    /**
     * Gson matches these single-letter keys to the fields. Changing a key means JSON under the old
     * key no longer fills that field.
     */
    @SerializedName("a")
    public String id;
    @SerializedName("b")
    public String title;
    @SerializedName("c")
    public ColorCategory color;
    @SerializedName("d")
    public AnimeSource animeSource;

    /**
     * Android looks up this public static field by name when it rebuilds a Category from a Parcel.
     */
    public static final Parcelable.Creator<Category> CREATOR = new Category.CategoryCreator();

    /**
     * The constructor throws if any argument is null. The fields stay public and mutable, so they
     * can still be set to null later; hashCode guards against that.
     */
    public Category(String id, String title, ColorCategory color, AnimeSource animeSource) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(color, "color");
        Intrinsics.checkNotNullParameter(animeSource, "animeSource");
        this.id = id;
        this.title = title;
        this.color = color;
        this.animeSource = animeSource;
    }

    /**
     * The Kotlin callers' short form, with animeSource left out.
     */
    public Category(String id, String title, ColorCategory color) {
        this(id, title, color, AnimeSource.ANIMEHAY);
    }

    public Category(String id, String title, ColorCategory color, AnimeSource animeSource, int defaultsMask, DefaultConstructorMarker constructorMarker) {
        // When bit 8 (the fourth parameter) is set, the animeSource passed in is ignored and
        // ANIMEHAY is used. With a mask of 0 the argument is kept.
        this(id, title, color, (defaultsMask & 8) != 0 ? AnimeSource.ANIMEHAY : animeSource);
    }

    public final AnimeSource getAnimeSource() {
        return this.animeSource;
    }

    public final ColorCategory getColor() {
        return this.color;
    }

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * All four fields are compared with null-tolerant Intrinsics.areEqual. The colour is compared
     * through ColorCategory.equals, that is, by its two ints.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Category) {
                Category other = (Category) o;
                if (Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.color, other.color) && Intrinsics.areEqual(this.animeSource, other.animeSource)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Computes ((h(id)*31 + h(title))*31 + h(color))*31 + h(animeSource), with null counting as 0.
     * AnimeSource is an enum, so its hash is the identity hash and changes between processes. Do
     * not store this value.
     */
    public int hashCode() {
        String id = this.id;
        int zero = 0;
        int fieldHash;
        if (id != null) {
            fieldHash = id.hashCode();
        } else {
            fieldHash = 0;
        }

        int partial = fieldHash * 31;
        String title = this.title;
        if (title != null) {
            fieldHash = title.hashCode();
        } else {
            fieldHash = 0;
        }

        fieldHash += partial;
        partial = fieldHash * 31;
        ColorCategory color = this.color;
        if (color != null) {
            fieldHash = color.hashCode();
        } else {
            fieldHash = 0;
        }

        fieldHash = (partial + fieldHash) * 31;
        partial = zero;
        AnimeSource animeSource = this.animeSource;
        if (animeSource != null) {
            partial = animeSource.hashCode();
        }

        return fieldHash + partial;
    }

    public String toString() {
        return "Category(id=" + this.id + ", title=" + this.title + ", color=" + this.color + ", animeSource=" + this.animeSource + ")";
    }

    /**
     * color and animeSource must be non-null here, because both are dereferenced. The flags
     * argument is not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        ColorCategory color = this.color;
        color.writeToParcel(parcel, 0);
        parcel.writeString(this.animeSource.name());
    }

    public static final class CategoryCreator implements Creator<Category> {
        @Override
        public Category createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Arguments are evaluated left to right, which matches the write order. A source name
            // with no matching AnimeSource constant makes valueOf throw.
            return new Category(in.readString(), in.readString(), ColorCategory.CREATOR.createFromParcel(in),
                    Enum.valueOf(AnimeSource.class, in.readString()));
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    }
}

/*
 * Immutable collection entry (id, name, poster) that Gson fills from keys of the same names and
 * that is parcelled as three strings. CollectionCreator reads the strings back in the order
 * writeToParcel writes them.
 */
package xyz.lorvelin.gotv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Collection implements Parcelable {
    @SerializedName("id")
    public final String id;
    @SerializedName("name")
    public final String name;
    @SerializedName("poster")
    public final String poster;

    public static final Parcelable.Creator<Collection> CREATOR = new Collection.CollectionCreator();

    /**
     * All three values must be non-null. A parcel holding a null string therefore fails here when
     * it is rebuilt.
     */
    public Collection(String id, String name, String poster) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(poster, "poster");
        this.id = id;
        this.name = name;
        this.poster = poster;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPoster() {
        return this.poster;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Two collections are equal only when id, name and poster are all equal.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Collection) {
                Collection other = (Collection) o;
                if (Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.poster, other.poster)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Computes (h(id)*31 + h(name))*31 + h(poster), with null counting as 0. For example, id "a"
     * (hash 97) with the other two null gives 97*31*31 = 93,217.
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

        int result = fieldHash * 31;
        String value = this.name;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        value = this.poster;
        fieldHash = zero;
        if (value != null) {
            fieldHash = value.hashCode();
        }

        return result + fieldHash;
    }

    public String toString() {
        return "Collection(id=" + this.id + ", name=" + this.name + ", poster=" + this.poster + ")";
    }

    /**
     * The write order id, name, poster must stay in step with CollectionCreator's reads.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.poster);
    }

    public static final class CollectionCreator implements Creator<Collection> {
        @Override
        public Collection createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            return new Collection(in.readString(), in.readString(), in.readString());
        }

        @Override
        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    }
}

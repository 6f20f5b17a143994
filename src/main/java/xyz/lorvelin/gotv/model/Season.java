/*
 * Season entry with an id, a title and an active flag, which Gson reads from keys "a" to "c". The
 * flag is parcelled as an int, and SeasonCreator reads the strings and flag back in the order
 * writeToParcel writes them.
 */
package xyz.lorvelin.gotv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Season implements Parcelable {
    @SerializedName("a")
    public String id;
    @SerializedName("b")
    public String title;
    @SerializedName("c")
    public boolean active;

    public static final Parcelable.Creator<Season> CREATOR = new Season.SeasonCreator();

    /**
     * id and title must be non-null; active has no restriction.
     */
    public Season(String id, String title, boolean active) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.title = title;
        this.active = active;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Two seasons are equal only when id, title and the active flag all match.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Season) {
                Season other = (Season) o;
                if (Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.title, other.title) && this.active == other.active) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * The nested checks reduce to 1 for an active season and 0 for an inactive one. For example,
     * id "a", a null title and active true give (97*31 + 0)*31 + 1 = 93,218.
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

        int result = (partial + fieldHash) * 31;
        fieldHash = zero;
        boolean active = this.active;
        if (active) {
            fieldHash = zero;
            if (active) {
                fieldHash = 1;
            }
        }

        return result + fieldHash;
    }

    public String toString() {
        return "Season(id=" + this.id + ", title=" + this.title + ", active=" + this.active + ")";
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        // true is written as 1 and false as 0. The reader treats any non-zero int as true.
        parcel.writeInt(this.active ? 1 : 0);
    }

    public static final class SeasonCreator implements Creator<Season> {
        @Override
        public Season createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            return new Season(in.readString(), in.readString(), in.readInt() != 0);
        }

        @Override
        public Season[] newArray(int size) {
            return new Season[size];
        }
    }
}

/*
 * Immutable id and name pair with no Gson key annotations. It is compared and hashed by both
 * fields, and parcelled as two strings that VideoCreator reads back in the same order.
 */
package xyz.lorvelin.gotv.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Video implements Parcelable {
    public final String id;
    public final String name;

    public static final Parcelable.Creator<Video> CREATOR = new Video.VideoCreator();

    /**
     * Both values must be non-null, including when they come back from a Parcel.
     */
    public Video(String id, String name) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Video) {
                Video other = (Video) o;
                if (Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.name, other.name)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Computes h(id)*31 + h(name), with null counting as 0. For example, id "a" and name "b" give
     * 97*31 + 98 = 3,105.
     */
    public int hashCode() {
        String value = this.id;
        int nameHash = 0;
        int result;
        if (value != null) {
            result = value.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        value = this.name;
        if (value != null) {
            nameHash = value.hashCode();
        }

        return result + nameHash;
    }

    public String toString() {
        return "Video(id=" + this.id + ", name=" + this.name + ")";
    }

    /**
     * The write order id then name must match VideoCreator's two reads.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.name);
    }

    public static final class VideoCreator implements Creator<Video> {
        @Override
        public Video createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            return new Video(in.readString(), in.readString());
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    }
}

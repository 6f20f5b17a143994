/*
 * Background and text colour ints that Gson reads from keys "a" and "b". Objects are compared and
 * hashed by value, and parcelled as exactly two ints in that order.
 */
package xyz.lorvelin.gotv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ColorCategory implements Parcelable {
    @SerializedName("a")
    public int bgColor;
    @SerializedName("b")
    public int textColor;

    public static final Parcelable.Creator<ColorCategory> CREATOR = new ColorCategory.ColorCategoryCreator();

    /**
     * No validation is done, so any int is accepted for either colour.
     */
    public ColorCategory(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    public final int getBgColor() {
        return this.bgColor;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ColorCategory) {
                ColorCategory other = (ColorCategory) o;
                if (this.bgColor == other.bgColor && this.textColor == other.textColor) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * For example, bgColor 1 and textColor 2 give 1*31 + 2 = 33. Larger values wrap around in int
     * arithmetic.
     */
    public int hashCode() {
        return this.bgColor * 31 + this.textColor;
    }

    public String toString() {
        return "ColorCategory(bgColor=" + this.bgColor + ", textColor=" + this.textColor + ")";
    }

    /**
     * Category.writeToParcel embeds these two ints inline with no marker. Category's reader
     * therefore depends on exactly two ints, background first.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.bgColor);
        parcel.writeInt(this.textColor);
    }

    public static final class ColorCategoryCreator implements Creator<ColorCategory> {
        @Override
        public ColorCategory createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            return new ColorCategory(in.readInt(), in.readInt());
        }

        @Override
        public ColorCategory[] newArray(int size) {
            return new ColorCategory[size];
        }
    }
}

package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelable;

/**
 * Đọc, ghi các VersionedParcelable thông qua bundle.
 */

public class ParcelableBundleUtils {

    /**
     * Đọc đối tượng VersionedParcelable từ bundle.
     * @param bundle Nguồn đọc.
     * @param key Khoá tra đối tượng từ nguồn đọc.
     * @return Đối tượng cần đọc.
     */
    public static <T extends VersionedParcelable> T readVersionedParcelable(Bundle bundle, String key) {
        // Expects the layout writeVersionedParcelable produces: a nested Bundle under key, holding
        // the wrapped object under "a".
        Bundle parcelable;
        try {
            if ((parcelable = (Bundle) bundle.getParcelable(key)) == null) return null;
            // The nested Bundle needs this class loader to rebuild ParcelImpl.
            parcelable.setClassLoader(ParcelableBundleUtils.class.getClassLoader());
            return unwrapParcel(parcelable.getParcelable("a"));
        }
        catch (RuntimeException ignored) {
            return null;
        }
    }

    /**
     * Ghi VersionedParcelable vào bundle.
     * @param bundle Target.
     * @param key Khoá tra đối tượng.
     * @param parcelable Đối tượng cần ghi.
     */
    public static void writeVersionedParcelable(Bundle bundle, String key, VersionedParcelable parcelable) {
        // A null object writes nothing, so a later read of this key returns null.
        if (parcelable == null) return;
        Bundle b = new Bundle();
        b.putParcelable("a", wrapParcelable(parcelable));
        bundle.putParcelable(key, b);
    }

    public static <T extends VersionedParcelable> T unwrapParcel(Parcelable pack) {
        if (pack instanceof ParcelImpl) {
            return ((ParcelImpl) pack).getVersionedParcel();
        }
        // Also thrown for null, since instanceof is false for null.
        throw new IllegalArgumentException("Invalid parcel");
    }

    public static Parcelable wrapParcelable(VersionedParcelable parcel) {
        return new ParcelImpl(parcel);
    }

}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzpx;

/**
 * Rebuilds zzpx objects from a Parcel.
 */
public final class ParcelableFactory implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new zzpx(parcel);
	}

	/**
	 * The returned array has the size asked for.
	 */
	@Override
	public final Object[] newArray(int size) {
		return new zzpx[size];
	}
}

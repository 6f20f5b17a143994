package unnamed;

import com.google.android.gms.internal.ads.zzbzg;

public final class AdsSharedHolder {
	public static final zzbzg sharedInstance = new zzbzg();

	public static zzbzg getSharedInstance() {
		return sharedInstance;
	}
}

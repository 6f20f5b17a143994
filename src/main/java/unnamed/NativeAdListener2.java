package unnamed;

/** The app's listener of an ADOP native ad (BaseNativeAd takes it; nothing reports to it yet). */
public interface NativeAdListener2 {
}

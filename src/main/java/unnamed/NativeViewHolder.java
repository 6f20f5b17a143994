package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mopub.common.VisibleForTesting;
import com.mopub.common.logging.MoPubLog;
import com.mopub.nativeads.MediaLayout;
import com.mopub.nativeads.MediaViewBinder;

/**
 * This class acts as the view holder for Native ads. It is initialized from a
 * {@link MediaViewBinder} and holds the views that the binder names.
 */
public class NativeViewHolder {
    /**
     * Shared instance with every field null, mainView included, so callers can detect a failed
     * lookup by identity.
     */
    @VisibleForTesting
    public static final NativeViewHolder EMPTY = new NativeViewHolder();

    public View mainView;

    public TextView titleView;

    public TextView textView;

    public TextView callToActionView;

    public MediaLayout mediaLayout;

    public ImageView iconImageView;

    public ImageView mainImageView;

    public TextView privacyInformationIconTextView;

    /**
     * This will return a {@link NativeViewHolder} with initialized fields by
     * looking up views from the view binder. If any of the views are not found
     * in the view hierarchy, they will be null. If a view found for an id has
     * an unexpected type, then this will return the empty
     * NativeViewHolder instance.
     *
     * @param view   The view to populate the NativeViewHolder from.
     * @param binder The binder defining the layout of the ad assets.
     * @return The initialized NativeViewHolder.
     */
    public static NativeViewHolder fromView(final View view, final MediaViewBinder binder) {
        // A new holder per call keeps the shared EMPTY from ever being filled in.
        final NativeViewHolder nativeVideoViewHolder = new NativeViewHolder();

        nativeVideoViewHolder.mainView = view;
        // findViewById is generic, so the cast to each field's type happens on assignment. A view
        // of the wrong type throws here, and an id that is not found leaves the field null.
        try {
            nativeVideoViewHolder.titleView = view.findViewById(binder.c);
            nativeVideoViewHolder.textView = view.findViewById(binder.d);
            nativeVideoViewHolder.callToActionView = view.findViewById(binder.e);
            nativeVideoViewHolder.mediaLayout = view.findViewById(binder.b);
            nativeVideoViewHolder.iconImageView = view.findViewById(binder.f);
            nativeVideoViewHolder.mainImageView = view.findViewById(binder.g);
            nativeVideoViewHolder.privacyInformationIconTextView =
                    view.findViewById(binder.h);
        } catch (ClassCastException exception) {
            MoPubLog.log(
                MoPubLog.SdkLogEvent.CUSTOM, "Could not cast from id in MediaViewBinder to expected View type",
                    exception);
            // The partly filled holder is discarded, so callers get either every field or none.
            return EMPTY;
        }

        return nativeVideoViewHolder;
    }
}

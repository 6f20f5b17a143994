/*
 * Supplies empty static default bodies for the four inline interaction callbacks: collapse,
 * expand, pause auto refresh and resume auto refresh. Each one takes the listener and does
 * nothing.
 */
package unnamed;

import com.mopub.mobileads.AdLifecycleListener;

public final class InlineInteractionDefaults {
    public static void $default$onAdCollapsed(AdLifecycleListener.InlineInteractionListener listener){
    }
    public static void $default$onAdExpanded(AdLifecycleListener.InlineInteractionListener listener){
    }
    public static void $default$onAdPauseAutoRefresh(AdLifecycleListener.InlineInteractionListener listener){
    }
    public static void $default$onAdResumeAutoRefresh(AdLifecycleListener.InlineInteractionListener listener){
    }
}

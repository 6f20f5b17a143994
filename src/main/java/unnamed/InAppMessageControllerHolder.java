/*
 * Lazily creates a single in-app message controller and returns that same instance on later calls,
 * using a no-op controller on API level 18 or lower.
 */
package unnamed;

import android.os.Build;

import com.onesignal.OSInAppMessageController;

public class InAppMessageControllerHolder {
    public static final Object LOCK = new Object();
    public OSInAppMessageController inAppMessageController;

    /**
     * The dependency argument is used only by the call that creates the controller; later calls
     * ignore it.
     */
    public OSInAppMessageController getInAppMessageController(InAppControllerDependency _inAppDifferer) {
        if (inAppMessageController == null) {
            // The second null check inside the static lock, shared by every holder, stops two
            // racing threads from each creating a controller.
            synchronized(LOCK) {
                if (inAppMessageController == null) {
                    // API 18 and below get a no-op controller
                    inAppMessageController = (Build.VERSION.SDK_INT <= 18) ?
                            new DummyInAppMessageController(null) : new OSInAppMessageController(_inAppDifferer);
                }
            }
        }
        return inAppMessageController;
    }

}

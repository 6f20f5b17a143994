/*
 * Click listener for the interstitial handle. It opens ARPMActivity with the context, the
 * interstitial's current activity and the entry held by the callbacks it was built from.
 */
package unnamed;

import com.prilatec.sdk.arpm.ARPMActivity;

public class LabelCallbackImpl implements AdHandleWidget.HandleListener {
    public final LabelLifecycleCallbacks callbacks;

    public LabelCallbackImpl(LabelLifecycleCallbacks labelLifecycleCallbacks) {
        this.callbacks = labelLifecycleCallbacks;
    }

    @Override
    public void onHandleClick() {
        // The current activity is looked up at click time.
        ARPMActivity.start(this.callbacks.context, this.callbacks.interstitial.getCurrentActivity(), this.callbacks.entry);
    }
}

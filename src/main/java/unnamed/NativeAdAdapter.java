package unnamed;

import android.content.Context;

public class NativeAdAdapter implements AdSource {

    public Context context;
    public AdBase engine;

    public NativeAdAdapter(Context context, String placementId) {
        this.context = context;
        // The engine is kept exactly as load returns it; if that is null, load, show, setListener
        // and destroy do nothing, isReady is false and getPlacementId is null.
        engine = AdEngineFactory.create(this).load(placementId);
    }

    public boolean isReady() {
        if (engine != null) {
            return engine.isReady();
        }
        return false;
    }

    public void load() {
        if (engine != null) {
            engine.load(context);
        }
    }

    public void show() {
        if (engine != null) {
            engine.show(context);
        }
    }

    public void setListener(AdEventType onAdEvent) {
        if (engine != null) {
            engine.listener = onAdEvent;
        }
    }

    public void destroy() {
        if (engine != null) {
            engine.destroy(context);
        }
    }

    @Override
    public String getPlacementId() {
        return (engine != null) ? engine.placementId : null;
    }
}

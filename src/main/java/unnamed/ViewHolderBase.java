/*
 * OverlayHost subclass that keeps overlayGroup in step with view events, adding views when they
 * attach and removing them when they detach.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolderBase extends OverlayHost implements ViewListener {
    /**
     * Casts the result of OverlayHost.createFrom, so this throws ClassCastException if that result
     * is not a ViewHolderBase.
     */
    public static ViewHolderBase fromGroup(ViewGroup viewGroup) {
        return (ViewHolderBase) OverlayHost.createFrom(viewGroup);
    }

    @Override
    public void onViewAttached(View view) {
        overlayGroup.add(view);
    }

    @Override
    public void onViewDetached(View view) {
        overlayGroup.remove(view);
    }

    public ViewHolderBase(Context context, ViewGroup viewGroup, View view) {
        super(context, viewGroup, view);
    }
}

package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

/**
 * Implementation of {#link ViewListener} that adds {#link View}s and {#link Drawable}s to an
 * {#link ViewGroupOverlay}.
 */
public class OverlayWrapper implements ViewListener {
  public final ViewGroupOverlay overlay;

  /**
   * Everything added through this wrapper is drawn on the host's overlay and sized to the host.
   */
  public OverlayWrapper(ViewGroup hostView) {
    this.overlay = hostView.getOverlay();
  }

  @Override
  public void addDrawable(Drawable drawable) {
    overlay.add(drawable);
  }

  @Override
  public void removeDrawable(Drawable drawable) {
    overlay.remove(drawable);
  }

  @Override
  public void onViewAttached(View view) {
    overlay.add(view);
  }

  @Override
  public void onViewDetached(View view) {
    overlay.remove(view);
  }
}

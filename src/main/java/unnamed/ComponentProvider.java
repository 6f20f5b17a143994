/*
 * Provider3 that holds a Component and a Context and, on each get(), returns a fresh
 * Component.build result instead of a cached value.
 */
package unnamed;

import android.content.Context;

public final class ComponentProvider implements Provider3 {
  public final Component component;

  public final Context context;

  public ComponentProvider(Component component, Context context) {
    this.component = component;
    this.context = context;
  }

  public static Provider3 create(Component component, Context context) {
    return new ComponentProvider(component, context);
  }

  @Override
  public Object get() {
    return Component.build(component, context);
  }
}

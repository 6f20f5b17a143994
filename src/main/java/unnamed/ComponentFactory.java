/*
 * Injectable factory that keeps a Context and two Clock instances and builds a CreationContext for
 * a given name, passing both clocks in the order they were injected.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.CreationContext;
import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Inject;

public class ComponentFactory {
   public final Context context;
   public final Clock firstProvider;
   public final Clock secondProvider;
   
   @Inject
   public ComponentFactory(Context context, Clock firstProvider, Clock secondProvider) {
      this.context = context;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
   }
   
   public CreationContext create(String name) {
      return CreationContext.create(this.context, this.firstProvider, this.secondProvider, name);
   }
}

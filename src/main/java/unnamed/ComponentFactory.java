package unnamed;

import android.content.Context;

import javax.inject.Inject;

/**
 * Holds the injected dependencies so each create call only supplies the name. The two providers
 * are passed on in this order.
 */
public class ComponentFactory {
   public final Context context;
   public final Provider5 firstProvider;
   public final Provider5 secondProvider;
   
   @Inject
   public ComponentFactory(Context context, Provider5 firstProvider, Provider5 secondProvider) {
      this.context = context;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
   }
   
   public SourceConfig create(String name) {
      return SourceConfig.create(this.context, this.firstProvider, this.secondProvider, name);
   }
}

/*
 * Reads and writes a view's transition alpha where the platform provides it, and the plain alpha
 * otherwise. The first NoSuchMethodError clears a static flag shared by every instance, so later
 * calls in the process go straight to getAlpha or setAlpha. The a and d overrides do nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class TransitionAlphaHelper extends l00 {
   public static boolean transitionAlphaAvailable = true;

   @Override
   public void a(View view) {
   }

   @Override
   @SuppressLint({"NewApi"})
   public float c(View view) {
      if (transitionAlphaAvailable) {
         try {
            float alpha = view.getTransitionAlpha();
            return alpha;
         } catch (NoSuchMethodError e) {
            transitionAlphaAvailable = false;
         }
      }

      return view.getAlpha();
   }

   @Override
   public void d(View view) {
   }

   @Override
   @SuppressLint({"NewApi"})
   public void g(View view, float alpha) {
      if (transitionAlphaAvailable) {
         try {
            view.setTransitionAlpha(alpha);
            // Returning here keeps the plain alpha unchanged when the transition alpha was set.
            return;
         } catch (NoSuchMethodError e) {
            transitionAlphaAvailable = false;
         }
      }

      view.setAlpha(alpha);
   }
}

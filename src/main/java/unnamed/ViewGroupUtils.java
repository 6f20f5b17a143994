/*
 * Static helpers that hide API-level differences for ViewGroup child drawing order, overlays and
 * layout suppression. Each helper picks a public call on newer platforms and a reflective or
 * alternative path on older ones. Shared static flags make sure failing lookups are attempted only
 * once per process.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewGroupUtils {
   /**
    * Once true, reflection is never tried again, even if the lookup found nothing.
    */
   public static boolean reflectionInitialized;
   public static Method getChildDrawingOrderMethod;
   public static boolean suppressLayoutEnabled = true;
   
   public static int getChildDrawingOrder(ViewGroup group, int id) {
      if(Build.VERSION.SDK_INT >= 29) {
         return group.getChildDrawingOrder(id);
      } else {
         // Before API 29 the method is hidden, so it is looked up once via reflection.
         if(!reflectionInitialized) {
            try {
               getChildDrawingOrderMethod = ViewGroup.class.getDeclaredMethod("getChildDrawingOrder", new Class[]{Integer.TYPE, Integer.TYPE});
               getChildDrawingOrderMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
            }

            // Set whether or not the lookup succeeded, so a missing method is not searched for
            // again on every call.
            reflectionInitialized = true;
         }

         if(getChildDrawingOrderMethod != null) {
            try {
               int i = ((Integer)getChildDrawingOrderMethod.invoke(group, new Object[]{Integer.valueOf(group.getChildCount()), Integer.valueOf(id)})).intValue();
               return i;
            } catch (IllegalAccessException | InvocationTargetException e) {
            }
         }

         // Falls back to the unchanged index, meaning children are drawn in index order, when
         // reflection is unavailable or the call fails.
         return id;
      }
   }
   
   public static ViewListener createImpl(ViewGroup viewGroup) {
      // API 18 and later get an OverlayWrapper; older versions get the result of
      // ViewHolderBase.fromGroup.
      return Build.VERSION.SDK_INT >= 18?new OverlayWrapper(viewGroup):ViewHolderBase.fromGroup(viewGroup);
   }
   
   @SuppressLint("NewApi")
   public static void setSuppressLayout(ViewGroup viewGroup, boolean state) {
      if(suppressLayoutEnabled) {
         try {
            viewGroup.suppressLayout(state);
         } catch (NoSuchMethodError e) {
            // The first missing-method error turns this path off for the whole process, so later
            // calls do nothing.
            suppressLayoutEnabled = false;
         }
      }

   }
   
   public static void suppressLayout(ViewGroup viewGroup, boolean state) {
      // API 29 and later call the public method directly, API 18 to 28 try it behind the error
      // guard, and older versions use ViewGroupLayoutSuppressor.
      if(Build.VERSION.SDK_INT >= 29) {
         viewGroup.suppressLayout(state);
      } else if(Build.VERSION.SDK_INT >= 18) {
         setSuppressLayout(viewGroup, state);
      } else {
         ViewGroupLayoutSuppressor.suppressLayout(viewGroup, state);
      }

   }
}

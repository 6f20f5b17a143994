/*
 * Abstract menu presenter that turns a MenuBuilder's visible items into child views of one lazily
 * inflated menu view. initForMenu supplies the menu, and getMenuView inflates the container and
 * runs a first updateMenuView. Each update rebinds children in place through getItemView, which
 * reuses or inflates a view and hands it to the subclass's bindView. It then removes surplus
 * children. Subclasses decide visibility per item and do the binding; close and submenu events go
 * to the optional callback.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;

import java.util.ArrayList;

public abstract class BaseMenuAdapter implements MenuPresenter {
   public Context context;
   public Context appContext;
   public MenuBuilder menu;
   public MenuView menuView;
   public int itemLayoutRes;
   public LayoutInflater inflater;
   public int id;
   public MenuPresenter.Callback callback;

   public int menuLayoutRes;
   
   public BaseMenuAdapter(Context context, int menuLayoutRes, int itemLayoutRes) {
      // The constructor's context goes into appContext, while context stays null until initForMenu
      // runs.
      this.appContext = context;
      this.inflater = LayoutInflater.from(context);
      this.menuLayoutRes = menuLayoutRes;
      this.itemLayoutRes = itemLayoutRes;
   }

   @Override
   public boolean collapseItemActionView(MenuBuilder menuBuilder, MenuItemImpl menuItemImpl) {
      return false;
   }

   @Override
   public boolean expandItemActionView(MenuBuilder menuBuilder, MenuItemImpl menuItemImpl) {
      return false;
   }

   @Override
   public int getId() {
      return this.id;
   }

   @Override
   public void initForMenu(Context context, MenuBuilder menuBuilder) {
      this.context = context;
      LayoutInflater.from(this.context);
      this.menu = menuBuilder;
   }

   @Override
   public void onCloseMenu(MenuBuilder menuBuilder, boolean b) {
      if(this.callback != null) {
         this.callback.onCloseMenu(menuBuilder, b);
      }

   }

   @Override
   public boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder) {
      if(this.callback != null) {
         // A null submenu is reported as the root menu, so the callback always receives a builder.
         return this.callback.onOpenSubMenu(subMenuBuilder == null?this.menu:subMenuBuilder);
      } else {
         return false;
      }
   }

   @Override
   public void setCallback(MenuPresenter.Callback callback) {
      this.callback = callback;
   }

   public void setId(int id) {
      this.id = id;
   }

   /**
    * Detaches the view from any earlier parent first, because Android rejects adding a view that
    * already has a parent. menuView must be a ViewGroup.
    */
   public void addItemView(View view, int i) {
      ViewGroup vg = (ViewGroup)view.getParent();
      if(vg != null) {
         vg.removeView(view);
      }

      ((ViewGroup)this.menuView).addView(view, i);
   }

   public MenuView.ItemView createItemView(ViewGroup viewGroup) {
      return (MenuView.ItemView)this.inflater.inflate(this.itemLayoutRes, viewGroup, false);
   }

   public abstract boolean isItemVisible(int i, MenuItemImpl menuItemImpl);

   public abstract void bindView(MenuItemImpl menuItemImpl, MenuView.ItemView itemView);
   
   public boolean removeItemView(ViewGroup viewGroup, int i) {
      viewGroup.removeViewAt(i);
      return true;
   }

   public MenuPresenter.Callback getCallback() {
      return this.callback;
   }

   public View getItemView(MenuItemImpl menuItemImpl, View view, ViewGroup viewGroup) {
      MenuView.ItemView itemView = null;
      // An existing ItemView is rebound in place; anything else, including null, causes a new view
      // to be inflated from itemLayoutRes.
      if(view instanceof MenuView.ItemView) {
         itemView = (MenuView.ItemView)view;
      } else {
         itemView = this.createItemView(viewGroup);
      }

      this.bindView(menuItemImpl, itemView);
      return (View)itemView;
   }

   public MenuView getMenuView(ViewGroup viewGroup) {
      // Inflates only once. The menu from initForMenu should be set before this call, or the first
      // update binds nothing.
      if(this.menuView == null) {
         this.menuView = (MenuView)this.inflater.inflate(this.menuLayoutRes, viewGroup, false);
         this.menuView.initialize(this.menu);
         this.updateMenuView(true);
      }

      return this.menuView;
   }

   @Override
   public void updateMenuView(boolean b) {
      ViewGroup viewGroup = (ViewGroup)this.menuView;
      if(viewGroup != null) {
         // i counts child slots actually bound and j walks the visible items, so isItemVisible
         // receives the slot index, not the item index.
         int i = 0;
         if(this.menu != null) {
            MenuBuilder menuBuilder = this.menu;
            menuBuilder.flagActionItems();
            ArrayList<MenuItemImpl> arrayList = menuBuilder.getVisibleItems();
            int size = arrayList.size();
            int j = 0;

            while(j < size) {
               MenuItemImpl menuItemImpl = arrayList.get(j);
               if(this.isItemVisible(i, menuItemImpl)) {
                  View view = viewGroup.getChildAt(i);
                  MenuItemImpl tmpitem = null;
                  if(view instanceof MenuView.ItemView) {
                     tmpitem = ((MenuView.ItemView)view).getItemData();
                  }

                  View itemview = this.getItemView(menuItemImpl, view,viewGroup);
                  // When a slot switches to a different item, its pressed state and drawable
                  // animations are reset so leftovers from the old item do not show.
                  if(menuItemImpl != tmpitem) {
                     itemview.setPressed(false);
                     itemview.jumpDrawablesToCurrentState();
                  }

                  // Only a newly inflated view needs inserting; a reused child is already at slot
                  // i.
                  if(itemview != view) {
                     this.addItemView(itemview, i);
                  }

                  ++i;
               }

               ++j;
            }
         }

         // Remove the child views left over beyond the bound items.
         while(i < viewGroup.getChildCount()) {
            // A successful removal shifts the next child down into slot i, so i stays put.
            // Example: 5 children with 3 bound removes index 3 twice. A false return skips that
            // child instead of looping forever.
            if(!this.removeItemView(viewGroup, i)) {
               ++i;
            }
         }
      }
   }
}

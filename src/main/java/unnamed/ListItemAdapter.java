/*
 * Backs a list view with an in-memory list of c items. Each row is inflated from the item's h()
 * layout, and its child views are cached in an ItemViewHolder stored as the row's tag. Every row
 * uses this adapter as its click listener, so a tap reads the holder from the tag, gets its item,
 * and passes it to the subclass's onItemClicked. Each item's b() value sets whether it is enabled,
 * both in isEnabled and on the row view itself.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.impl.mediation.debugger.a.c;

import java.util.ArrayList;
import java.util.List;

public abstract class ListItemAdapter
  extends BaseAdapter
  implements View.OnClickListener
{
  public final Context context;
  public final LayoutInflater inflater;
  /**
   * Nothing here adds to it, and every position lookup reads it directly, so a position outside
   * its size throws IndexOutOfBoundsException.
   */
  public final List<c> items = new ArrayList();
  
  public ListItemAdapter(Context paramContext)
  {
    this.context = paramContext;
    this.inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
  }
  
  public c getListItem(int paramInt)
  {
    return (c)this.items.get(paramInt);
  }
  
  /**
   * Returning false makes the list ask isEnabled for each position, which defers to the item.
   */
  public boolean areAllItemsEnabled()
  {
    return false;
  }
  
  public abstract void onItemClicked(c paramc);
  
  public int getCount()
  {
    return this.items.size();
  }
  
  public Object getItem(int paramInt)
  {
    return getListItem(paramInt);
  }
  
  public long getItemId(int paramInt)
  {
    // Ids are just positions, so they change whenever items shift.
    return paramInt;
  }
  
  public int getItemViewType(int paramInt)
  {
    return getListItem(paramInt).g();
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    c localc = getListItem(paramInt);
    Object localObject;
    // Only a new row is inflated and wired up; a recycled row reuses its cached holder, which
    // works only if its tag is still that holder.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(localc.h(), paramViewGroup, false);
      localObject = new ItemViewHolder();
      ((ItemViewHolder)localObject).titleView = ((TextView)paramView.findViewById(16908308));
      ((ItemViewHolder)localObject).subtitleView = ((TextView)paramView.findViewById(16908309));
      ((ItemViewHolder)localObject).imageView = ((ImageView)paramView.findViewById(ResourceIds.imageView));
      ((ItemViewHolder)localObject).detailImageView = ((ImageView)paramView.findViewById(ResourceIds.detailImageView));
      paramView.setTag(localObject);
      paramView.setOnClickListener(this);
    }
    else
    {
      localObject = (ItemViewHolder)paramView.getTag();
    }
    ((ItemViewHolder)localObject).bind(localc);
    paramView.setEnabled(localc.b());
    return paramView;
  }
  
  public int getViewTypeCount()
  {
    // This count must cover every value g() returns, or getItemViewType gives an out-of-range
    // type.
    return c.a();
  }
  
  public boolean isEnabled(int paramInt)
  {
    return getListItem(paramInt).b();
  }
  
  public void onClick(View paramView)
  {
    onItemClicked(((ItemViewHolder)paramView.getTag()).getItem());
  }
}

/*
 * Exposes a single zzcmd, built when the class loads, through getInstance.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcmd;

public final class AdsObjectHolder
{
  public static final zzcmd INSTANCE = new zzcmd();
  
  public static zzcmd getInstance()
  {
    return INSTANCE;
  }
}

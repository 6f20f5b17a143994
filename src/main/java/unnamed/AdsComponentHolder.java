/*
 * Exposes a single zzcjd, built when the class loads, through getInstance.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcjd;

public final class AdsComponentHolder
{
  public static final zzcjd INSTANCE = new zzcjd();
  
  public static zzcjd getInstance()
  {
    return INSTANCE;
  }
}

package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AssetPackStateSource {
  public static final TaggedLogger logger = new TaggedLogger("PackageStateCache");
  public final Context context;
  /**
   * -1 means not loaded yet. A failed lookup leaves it at -1, so the next call tries again.
   */
  public int versionCode = -1;

  public AssetPackStateSource(Context applicationContext) {
    context = applicationContext;
  }

  /**
   * Retrieve and cache a version code, by loading the versionCode from the PackageManager if it
   * hasn't been loaded already, in which case the stored value is immediately returned.
   *
   * @return The current version code, or {@code -1} if the version code could not be retrieved from
   *     the package manager.
   */
  public final synchronized int getVersionCode() {
    // The method is synchronized, so concurrent first callers wait and then see the cached value
    // instead of querying again.
    if (versionCode == -1) {
      try {
        String packageName = context.getPackageName();
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        versionCode = packageInfo.versionCode;
      } catch (PackageManager.NameNotFoundException exception) {
        logger.error("The current version of the app could not be retrieved");
      }
    }

    return versionCode;
  }
}

/*
 * Accepts names of the form prefix-anything.apk. With prefix "app", "app-1.apk" passes, but
 * "app.apk" and "app-1.zip" fail.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class ApkPrefixFilter implements FilenameFilter {
    public final String prefix;

    public ApkPrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith(String.valueOf(this.prefix).concat("-")) && name.endsWith(".apk");
    }
}

/*
 * Opens a URI in another activity. When the preferred-browser config is enabled, it tries each
 * listed package in order and uses the first one that can handle a VIEW intent. If the config is
 * disabled or no package matches, it falls back to any handler. Every path asks the package
 * manager whether an activity can resolve the intent before starting it, and returns false only
 * when nothing can handle the URI.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;

public class UriOpener {
    public final Context context;

    public UriOpener(Context context) {
        this.context = context;
    }

    public boolean canResolveIntent(Intent intent) {
        // An empty match list means startActivity would find no target, so callers check this
        // first instead of starting the intent blindly.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public boolean openUriPreferringPackage(Uri uri) {
        if (!PreferredBrowserConfig.getInstance().isEnabled()) {
            return this.openUriInBrowser(uri);
        }

        Intent packageIntent = null;
        // hasNext() is checked before each next(), so an empty list falls through to the
        // browser.
        Iterator iterator = PreferredBrowserConfig.getInstance().getPackages().listIterator();
        // The loop stops as soon as a package resolves, so the earliest resolvable entry wins; for
        // example, with entries "", "x" and "y", where both x and y resolve, "" is skipped and "x"
        // is used.
        while (iterator.hasNext() && packageIntent == null) {
            String pkg = (String) iterator.next();
            // Blank or whitespace-only entries are skipped rather than used as a package
            // restriction.
            if (TextUtils.isEmpty(pkg.trim()))
                continue;

            Intent targetedIntent = new Intent("android.intent.action.VIEW");
            targetedIntent.setData(uri);
            targetedIntent.addFlags(268435456);
            targetedIntent.setPackage(pkg);

            if (this.canResolveIntent(targetedIntent))
                packageIntent = targetedIntent;
        }

        // Reached when no listed package resolved or every entry was blank, so the URI is offered
        // to any handler without a package restriction.
        if (packageIntent == null)
            return this.openUriInBrowser(uri);

        this.context.startActivity(packageIntent);
        return true;
    }

    public boolean openUriInBrowser(Uri uri) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);
        intent.addFlags(268435456);
        if (this.canResolveIntent(intent)) {
            this.context.startActivity(intent);
            return true;
        }

        return false;
    }
}

/*
 * Hands out the asset pack storage object, but first changes the enabled state of the asset pack
 * extraction service in this app's own package and passes the context to a static helper on
 * PlayCoreDialogWrapperActivity.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

public final class AssetPackExtractionProvider implements Provider2<Object> {
    public final Provider2<AssetPackStorage> stateProvider;
    public final Provider2<Context> contextProvider;
 
    public AssetPackExtractionProvider(Provider2<AssetPackStorage> stateProvider, Provider2<Context> contextProvider) {
        this.stateProvider = stateProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        AssetPackStorage state = stateProvider.get();
        // The context provider must really be a ContextProvider; any other Provider2 makes this
        // cast throw ClassCastException.
        Context context = ((ContextProvider) contextProvider).get();
        PackageManager packageManager = context.getPackageManager();

        // The component name joins this app's own package with the service class name, so only the
        // service entry inside the current app is changed.
        PackageUtils.setComponentState(packageManager, new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService"), 4);

        PlayCoreDialogWrapperActivity.a(context);
        // The component change and helper call above have already run by the time the storage is
        // checked here.
        PackageUtils.checkNotNull(state);
        return state;
    }
}

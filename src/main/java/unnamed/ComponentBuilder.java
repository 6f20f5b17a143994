/*
 * Builder that gathers a Context, a name String and a zzvp settings object through chained setters
 * a, b and c. Each setter passes its value to zzepw.a before storing it and returns this. d hands
 * each stored field and its class to zzepw.c and then builds a ComponentImpl from the parent
 * component and the three values.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbgb;
import com.google.android.gms.internal.ads.zzdiv;
import com.google.android.gms.internal.ads.zzdiw;
import com.google.android.gms.internal.ads.zzepw;
import com.google.android.gms.internal.ads.zzvp;

public final class ComponentBuilder implements zzdiv {
    public Context context;
    public String name;
    public zzvp settings;
    public final zzbgb parentComponent;

    public ComponentBuilder(zzbgb parentComponent, ModuleFactory2 parentComponent1) {
        // The second argument is ignored; only the parent component is kept.
        this(parentComponent);
    }

    public ComponentBuilder(zzbgb parentComponent) {
        this.parentComponent = parentComponent;
    }


    @Override
    public final zzdiv a(zzvp settings) {
        zzepw.a(settings);
        this.settings = settings;
        return this;
    }

    @Override
    public final zzdiv b(Context context) {
        zzepw.a(context);
        this.context = context;
        return this;
    }

    @Override
    public final zzdiv c(String name) {
        zzepw.a(name);
        this.name = name;
        return this;
    }

    @Override
    public final zzdiw d() {
        zzepw.c(this.context, Context.class);
        zzepw.c(this.name, String.class);
        zzepw.c(this.settings, zzvp.class);
        return new ComponentImpl(this.parentComponent, this.context, this.name, this.settings, null);
    }

}

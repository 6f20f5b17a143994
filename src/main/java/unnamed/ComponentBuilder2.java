/*
 * Collects module objects for a component and builds a ComponentImpl2 from them, returning itself
 * from each setter so calls can be chained. The modules set through c, h, l and u are passed to
 * zzepw.a when set and to zzepw.c with their class before building. Those set through B, o and m
 * get neither call and go into the component as given, null if never set. The remaining
 * constructor arguments are new instances made at build time.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbgb;
import com.google.android.gms.internal.ads.zzbkw;
import com.google.android.gms.internal.ads.zzboc;
import com.google.android.gms.internal.ads.zzbpn;
import com.google.android.gms.internal.ads.zzbqa;
import com.google.android.gms.internal.ads.zzbqd;
import com.google.android.gms.internal.ads.zzbvl;
import com.google.android.gms.internal.ads.zzbzv;
import com.google.android.gms.internal.ads.zzbzy;
import com.google.android.gms.internal.ads.zzbzz;
import com.google.android.gms.internal.ads.zzckl;
import com.google.android.gms.internal.ads.zzdjf;
import com.google.android.gms.internal.ads.zzdkd;
import com.google.android.gms.internal.ads.zzdmt;
import com.google.android.gms.internal.ads.zzdnz;
import com.google.android.gms.internal.ads.zzdoh;
import com.google.android.gms.internal.ads.zzepw;

public final class ComponentBuilder2 implements zzbzy {
	public zzbqd adModule;
	public zzbzv activityModule;
	public zzbkw contextModule;
	public zzdmt dataModule;
	public zzdkd networkModule;
	public zzdjf storageModule;
	public zzbvl bindingModule;
	public final zzbgb context;

	public ComponentBuilder2(zzbgb context) {
		this.context=context;
	}

	/**
	 * The token is ignored; this only delegates to the single-argument constructor.
	 */
	public ComponentBuilder2(zzbgb context, BuilderToken token) {
		this(context);
	}

	/**
	 * Optional module: stored without a zzepw.a call, so null is accepted here.
	 */
	@Override
	public final zzbqa B(zzdjf storageModule) {
		this.storageModule = storageModule;
		return this;
	}

	@Override
	public final zzbzy c(zzbvl bindingModule) {
		zzepw.a(bindingModule);
		this.bindingModule = bindingModule;
		return this;
	}

	/**
	 * Each call makes a new ComponentImpl2 with its own fresh zzboc, zzdnz, zzbpn, zzckl and
	 * zzdoh, while the module fields are shared by every component built from this builder.
	 */
	@Override
	public final zzbzz g() {
		zzepw.c(this.bindingModule, zzbvl.class);
		zzepw.c(this.adModule, zzbqd.class);
		zzepw.c(this.activityModule, zzbzv.class);
		zzepw.c(this.contextModule, zzbkw.class);
		return new ComponentImpl2(this.context,this.contextModule,this.activityModule,new zzboc(),new zzdnz(),new zzbpn(),new zzckl(),this.bindingModule,this.adModule,new zzdoh(),this.dataModule,this.networkModule,this.storageModule,null);
	}

	@Override
	public final zzbzy h(zzbqd adModule) {
		zzepw.a(adModule);
		this.adModule = adModule;
		return this;
	}

	/**
	 * Gives the same result as g, typed as Object for the interface.
	 */
	@Override
	public final Object i() {
		return this.g();
	}

	@Override
	public final zzbzy l(zzbzv activityModule) {
		zzepw.a(activityModule);
		this.activityModule = activityModule;
		return this;
	}

	@Override
	public final zzbqa o(zzdkd networkModule) {
		this.networkModule = networkModule;
		return this;
	}

	@Override
	public final zzbqa m(zzdmt dataModule) {
		this.dataModule = dataModule;
		return this;
	}

	@Override
	public final zzbzy u(zzbkw contextModule) {
		zzepw.a(contextModule);
		this.contextModule = contextModule;
		return this;
	}
}

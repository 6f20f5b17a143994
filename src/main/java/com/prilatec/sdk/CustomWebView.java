package com.prilatec.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView preconfigured for ad markup: transparent, scroll-free, uncached, with JavaScript and DOM
 * storage on.
 */
public class CustomWebView extends WebView {

	
	public CustomWebView(Context context) {
		super(context);
		setup();
	}
	
	public CustomWebView(Context context, AttributeSet attrs){
		
		super(context,attrs);		
		setup();
	}

	/**
	 * Runs from every constructor, so each instance starts with these settings; calling it again
	 * reapplies them and clears the cache once more.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void setup(){
		/* 배경 투명색 설정 */
		this.setBackgroundColor(Color.TRANSPARENT);
		/* JavaScript 사용 설정 */
		this.getSettings().setJavaScriptEnabled(true);
		
		this.getSettings().setSupportZoom(false);
		// Pages that declare no charset are decoded as euc-kr rather than the WebView default.
		this.getSettings().setDefaultTextEncodingName("euc-kr");
		
		// Caching is switched off in two places (load mode, clearCache; the app cache is gone from API 33) so each load
		// fetches fresh content from the network.
		this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.getSettings().setDomStorageEnabled(true);
		this.getSettings().setAllowContentAccess(true);
		
		
		this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		
		this.setDrawingCacheEnabled(false);
		
		this.clearCache(true);
		
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		
		// Not focusable in touch mode, so a tap does not move focus into the WebView; requestFocus
		// still asks for focus once at setup.
		setFocusableInTouchMode(false);
		requestFocus();
	}
	
	@Override
	public void finalize() throws Throwable {
		super.finalize();
		
	}

	

}

/*
 * Full-screen portrait activity that renders ad markup from the "adopAdCode" intent extra in a
 * WebView centered on a black background. The markup is Base64-encoded before loadData, and the
 * page can close the activity by calling closeBtnClick on the JavaScript object registered as
 * "adop". Any exception during setup is only logged.
 */
package com.prilatec.sdk.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.prilatec.sdk.CustomWebView;

import java.nio.charset.Charset;

import unnamed.ErrorLogger;

public class InterstitialAdopActivity extends Activity {

    public WebView webView;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        // Window feature and fullscreen flags are set before super.onCreate and before any
        // content, as requestWindowFeature must run before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(saveInstanceState);

        try {

            // The extra is loaded as HTML data, not fetched as a URL; if it is missing,
            // url.getBytes below throws and the catch logs it.
            String url = getIntent().getStringExtra("adopAdCode");

            RelativeLayout mRelativeLayout = new RelativeLayout(this);
            mRelativeLayout.setBackgroundColor(Color.BLACK);

            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            webView = new CustomWebView(this);
            // Initial scale 1 with overview mode and wide viewport makes the page zoom out to fit
            // the view width.
            webView.setInitialScale(1);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);

            WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            // API 19 and above use the SINGLE_COLUMN layout algorithm, older versions NORMAL.
            if (Build.VERSION.SDK_INT >= 19) {
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            } else {
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            webView.setScrollbarFadingEnabled(false);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

            // Base64 keeps characters such as '#' or '%' in the markup from being read as URL
            // syntax by loadData.
            String encodedHtml = Base64.encodeToString(url.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
            webView.loadData(encodedHtml, "text/html; charset=utf-8", "base64");

            // The WebView gets 90% of the screen width in pixels, e.g. 1080 px gives 972, and
            // wraps its content height; the rules center it.
            RelativeLayout.LayoutParams wl = new RelativeLayout.LayoutParams((int)(outMetrics.widthPixels * 0.90), RelativeLayout.LayoutParams.WRAP_CONTENT);
            wl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            wl.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            wl.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            wl.setMargins(0, 0, 0, 0);

            webView.setLayoutParams(wl);

            mRelativeLayout.addView(webView);

            // Pages loaded here can call adop.closeBtnClick() from JavaScript to finish this
            // activity.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void closeBtnClick() {
                    finish();
                }
            }, "adop");

            setContentView(mRelativeLayout, rl);

        } catch (Exception e) {
            ErrorLogger.log("2d4833cf-330b-11e8-bbc3-02c31b446301", "Exception Adop Interstitial onCreate : " + e.getMessage());
        }
    }
}

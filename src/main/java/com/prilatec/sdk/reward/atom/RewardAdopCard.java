/*
 * Shows a full-screen end card after a reward ad, built from a RewardAdopEntry passed in the
 * launching Intent under the key "adcode". onCreate stores the entry and the activity in static
 * fields, then picks what to show. When ety is "tem", the et string is shown as HTML in the
 * WebView, and link taps open in an external activity. When ety is empty or "img", the image at re
 * is downloaded on a worker thread that onCreate joins before showing it. The exit button and the
 * back key both close the card and report it closed and the ad finished through the static
 * RewardCallback.
 */
package com.prilatec.sdk.reward.atom;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import unnamed.RewardCallback;
import unnamed.ErrorLogger;
import com.movies.free.app.download.R;

public class RewardAdopCard extends Activity
{
    public ImageView exitButton;
    /**
     * Written by the download thread through setMainBitmap. It stays null if the download or the
     * decode fails, and onCreate then closes the card.
     */
    public Bitmap mainBitmap = null;
    public ImageView mainImage;
    public ImageView logoImage;
    public WebView webView;

    /**
     * These three are static so the static helpers and the WebViewClient callbacks can reach them
     * without an instance; each new launch of the card overwrites them.
     */
    public static Context context;
    public static RewardAdopEntry entry;
    /**
     * This class never assigns it, and onBackPressed and the image click call it without a null
     * check, so it must be set before this activity starts.
     */
    public static RewardCallback rewardListener;

    public static RewardAdopEntry getEntry()
    {
        return entry;
    }

    /**
     * A static setter so the anonymous download Runnable can store the result. It returns the
     * bitmap it stored, which is null when BitmapFactory.decodeStream could not decode the stream.
     */
    public static Bitmap setMainBitmap(RewardAdopCard card, Bitmap bitmap)
    {
        card.mainBitmap = bitmap;
        return bitmap;
    }

    /**
     * Delegates to buildClickUrl; the main image's click listener calls it with the static entry.
     */
    public static String getClickUrl(RewardAdopEntry rewardAdopEntry)
    {
        String clickUrl = buildClickUrl(rewardAdopEntry);

        return clickUrl;
    }

    public static RewardCallback getRewardListener()
    {
        return rewardListener;
    }

    @Override
    public void onBackPressed()
    {
        // finish only schedules the close, so both callbacks still run, in the order closed, then
        // finished; onCreate also comes here when no image can be shown.
        RewardAdopCard.this.finish();
        rewardListener.onEndCardClosed();
        rewardListener.onAdFinished();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adop_card);

        // Locks the orientation the card opened in, while the sensor may still turn between the
        // two landscape or the two portrait directions.
        int orientation = getResources().getConfiguration().orientation;

        if (Configuration.ORIENTATION_LANDSCAPE == orientation)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        RewardAdopCard.context = RewardAdopCard.this;

        ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", "Reward " + "End Card loaded.");

        // A missing "adcode" extra leaves entry null, and the log calls below then throw
        // NullPointerException.
        RewardAdopCard.entry = (RewardAdopEntry)getIntent().getSerializableExtra("adcode");
        ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", " rewardAdopEntry.getEty(): " + entry.getEty());
        ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", " rewardAdopEntry.getEt(): " + entry.getEt());
        ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", " rewardAdopEntry.getRe(): " + entry.getRe());

        String et = entry.getEt();
        webView = (WebView)findViewById(R.id.webView);
        // Only ety "tem" uses the WebView. et is raw markup loaded with no base URL, and
        // JavaScript is enabled for it.
        if ("tem".equals(RewardAdopCard.getEntry().getEty())) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadDataWithBaseURL(null, et, "text/html", "UTF-8", null);
            // Both callbacks hand every navigation to an external activity and return true, so the
            // WebView stays on the loaded markup.
            webView.setWebViewClient(new WebViewClient(){
                // This overload is used from API 24 on, where the request object carries the URL.
                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    // With CATEGORY_BROWSABLE added and component and selector cleared, the intent
                    // stays implicit and resolves only to activities that accept browsable links.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    context.startActivity(intent);
                    // open the landing page in an external activity
                    ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", "landing getUrl = "+request.getUrl());
                    return true;
                }

                // The string-URL overload is used below API 24 and behaves the same way.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    context.startActivity(intent);
                    // open the landing page in an external activity
                    ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", "landing Url = "+url);
                    return true;
                }
            });
            webView.bringToFront();
            webView.setVisibility(View.VISIBLE);

            ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", "webView.setVisibility(View.VISIBLE);");
        } else {
            webView.setVisibility(View.GONE);
        }

        this.exitButton = ((ImageView)findViewById(R.id.adopCardExitBtn));

        this.exitButton.bringToFront();

        this.exitButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The exit button goes through onBackPressed, so both close paths fire the same
                // callbacks.
                RewardAdopCard.this.onBackPressed();
            }
        });

        this.mainImage = ((ImageView)findViewById(R.id.adopCardMainImage));

        ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", "TextUtils.isEmpty(rewardAdopEntry.getEty()) : " + TextUtils.isEmpty(entry.getEty()));

        // A null or empty ety falls through to the download, as "img" does. "tem" or any other
        // value hides the image and returns here, so the image click listener and the logo are
        // never set up in that case.
        if(!TextUtils.isEmpty(RewardAdopCard.getEntry().getEty())){
            if(!"img".equals(RewardAdopCard.getEntry().getEty())){
                this.mainImage.setVisibility(View.GONE);
                ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", " adopCardMainImage.setVisibility(View.GONE) ");
                return;
            }
        }

        Thread mainImageThread = new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    InputStream is = null;

                    // new URL runs before the scheme check, so a malformed re is caught by the
                    // outer MalformedURLException handler and the bitmap stays null.
                    URL mainUrl = new URL(RewardAdopCard.getEntry().getRe());

                    // The scheme is picked by substring. "https" is tested first because any value
                    // containing it also contains "http"; a value with neither opens nothing and
                    // leaves the bitmap null.
                    if (RewardAdopCard.getEntry().getRe().contains("https"))
                    {
                        HttpsURLConnection connection = null;
                        try
                        {
                            connection = (HttpsURLConnection)mainUrl.openConnection();
                            // Connect and read timeouts bound how long a server that accepts the
                            // connection but stalls while sending can hold the join below.
                            connection.setConnectTimeout(5000);
                            connection.setReadTimeout(5000);
                            connection.setDoInput(true);

                            connection.connect();

                            is = connection.getInputStream();

                            // decodeStream returns null for data it cannot decode, and that counts
                            // the same as a failed download.
                            RewardAdopCard.setMainBitmap(RewardAdopCard.this, BitmapFactory.decodeStream(is));
                        }
                        catch (IOException e)
                        {
                            ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", "RewardAdopCard mainImage(https) IOException : " + e.toString());
                        }
                        finally
                        {
                            // The stream is closed and the connection disconnected whether or not
                            // the decode succeeded.
                            if (is != null) {
                                is.close();
                            }

                            if (connection != null) {
                                connection.disconnect();
                            }

                        }

                    }
                    else if (RewardAdopCard.getEntry().getRe().contains("http"))
                    {
                        HttpURLConnection connection = null;
                        try
                        {
                            connection = (HttpURLConnection)mainUrl.openConnection();
                            connection.setConnectTimeout(5000);
                            connection.setReadTimeout(5000);
                            connection.setDoInput(true);

                            connection.connect();

                            is = connection.getInputStream();

                            RewardAdopCard.setMainBitmap(RewardAdopCard.this, BitmapFactory.decodeStream(is));
                        }
                        catch (IOException e)
                        {
                            ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", "RewardAdopCard mainImage(http) IOException : " + e.toString());
                        }
                        finally
                        {
                            if (is != null) {
                                is.close();
                            }

                            if (connection != null) {
                                connection.disconnect();
                            }

                        }

                    }

                }
                catch (MalformedURLException e)
                {
                    ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", "RewardAdopCard mainImage MalformedURLException : " + e.toString());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

        });

        // join blocks onCreate until the worker ends, so mainBitmap is read only after the worker
        // has written it. The 5000 ms connect and read timeouts bound each wait.
        mainImageThread.start();
        try {
            mainImageThread.join();

            // A null bitmap means there is no image to show, so the card closes itself and still
            // reports closed and finished.
            if (RewardAdopCard.this.mainBitmap == null) {
                RewardAdopCard.this.onBackPressed();
            } else {
                this.mainImage.setImageBitmap(RewardAdopCard.this.mainBitmap);
            }
        } catch (InterruptedException e) {
            // If the wait is interrupted, or the image cannot be set, the card closes the same way
            // as when there is no bitmap.
            ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", "RewardAdopCard mainImage InterruptedException : " + e.toString());
            RewardAdopCard.this.onBackPressed();
        } catch (Exception e) {
            ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", "RewardAdopCard mainImage Exception : " + e.toString());
            RewardAdopCard.this.onBackPressed();
        }

        this.mainImage.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {

                // The tracking URL is built when the image is clicked and opened in an external
                // activity before the click is reported; the card itself stays open.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RewardAdopCard.getClickUrl(RewardAdopCard.getEntry())));
                RewardAdopCard.this.startActivity(intent);

                RewardAdopCard.getRewardListener().onEndCardClicked();
            }
        });

        this.logoImage = ((ImageView)findViewById(R.id.adopCardLogoImage));
        this.logoImage.bringToFront();

        this.logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed address that does not depend on the entry.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://adnet.example"));
                RewardAdopCard.this.startActivity(intent);
            }
        });

        logoImage.setVisibility(View.VISIBLE);

        ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", "adopCardLogoImage.setVisibility(View.VISIBLE); ");
    }

    /**
     * Fills a fixed click URL template with entry fields in order, with adt always set to video.
     * Only clk is URL-encoded, into r; the rest go in as they are, and String.format writes a null
     * field as the text "null". For example, a clk of "a b&c" becomes "a+b%26c".
     */
    public static String buildClickUrl(RewardAdopEntry rewardAdopEntry)
    {
        String tr = null;

        try
        {
            // Java platforms must support UTF-8, so the catch below is not expected to run. If it
            // did, tr would stay null and be written as "null".
            tr = URLEncoder.encode(rewardAdopEntry.getClk(), "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", "ADNET Atom Reward parseClickUrl : " + e.toString());
        }

        String rewardClickURL = String.format("https://dsp.adnet.example/serving/c?u=%s&g=%s&c=%s&cm=%s&ta=%s&i=%s&ig=%s&ar=%s&tp=%s&pa=%s&pf=%s&pp=%s&adt=video&rg=%s&r=%s", rewardAdopEntry.getUi(), rewardAdopEntry.getGi(), rewardAdopEntry.getCi(), rewardAdopEntry.getCmi(), rewardAdopEntry.getTi(), rewardAdopEntry.getIi(), rewardAdopEntry.getIgi(), rewardAdopEntry.getArea_idx(), rewardAdopEntry.getTp(), rewardAdopEntry.getTar_price_agency(), rewardAdopEntry.getTar_price_fee(), rewardAdopEntry.getTar_price_adop(), rewardAdopEntry.getTr(), tr);

        return rewardClickURL;
    }
}

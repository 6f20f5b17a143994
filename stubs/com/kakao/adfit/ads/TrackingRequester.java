// Stands in for the tracking-pixel sender of the Kakao AdFit SDK, which no registry serves; written from the calls of the SDK's files in the app.
package com.kakao.adfit.ads;

import android.content.Context;
import android.text.TextUtils;

import com.kakao.adfit.e.AdLogger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends tracking pixels: a GET to the URL, off the main thread, whose answer is dropped.
 */
public final class TrackingRequester {
    private static TrackingRequester instance;

    public final OkHttpClient client = new OkHttpClient();

    private TrackingRequester() {
    }

    public static synchronized TrackingRequester get(Context context) {
        if (instance == null) {
            instance = new TrackingRequester();
        }
        return instance;
    }

    public void send(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            AdLogger.warning("Invalid tracking url: " + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AdLogger.warning("Failed to send tracking url: " + url + ", error = " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}

// Stand-in for the YouTube Android Player API's support fragment (not served by any registry). There is
// no YouTube engine here: once shown, the fragment is ready at once and its player shows the id of the
// video cued on it, in place of the picture.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayer.OnInitializedListener listener;
    private TextView screen;

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        // The trailer screen is black: the id is drawn in white on it.
        screen.setTextColor(Color.WHITE);
        return screen;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null) {
            YouTubePlayer.OnInitializedListener ready = listener;
            listener = null;
            // This stub always reports success, with no key check and no YouTube app, which the
            // real player needs.
            ready.onInitializationSuccess(this, videoId -> screen.setText(videoId), false);
        }
    }
}

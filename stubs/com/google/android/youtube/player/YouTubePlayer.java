// Stand-in for the YouTube Android Player API (not served by any registry): the player the app cues a
// video on, with the listener told when it is ready.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    /** Makes the video with this id the one the player shows, without starting it. */
    void cueVideo(String videoId);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}

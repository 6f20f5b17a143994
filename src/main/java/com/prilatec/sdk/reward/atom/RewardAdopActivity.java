/*
 * Plays a rewarded video full screen from the entry's URL. A countdown shows the remaining
 * seconds, and an exit button appears after 10 seconds. When the countdown ends, the activity
 * finishes and opens RewardAdopCard with the same entry. Back or the exit button pauses playback
 * and shows a skip dialog. Cancel resumes playback and restarts the timers from their last
 * remaining values; confirm reports skip and close through the static rewardCallback. onPause and
 * onResume save and restore the playback position. canSkip tells the first preparation of the
 * video apart from later ones.
 */
package com.prilatec.sdk.reward.atom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import unnamed.EventTracker;
import unnamed.ErrorLogger;
import com.movies.free.app.download.R;
import unnamed.RewardCallback;

public class RewardAdopActivity extends Activity {

    public VideoView videoView;
    public TextView secondsText;
    public ImageView exitButton;

    public int position;
    public RewardAdopEntry adEntry;
    public CountDownTimer countdownTimer;
    public CountDownTimer exitTimer;

    /**
     * Updated on every tick. A CountDownTimer cannot be paused, so these values are used to start
     * new timers after a pause.
     */
    public long remainingMillis = 0;
    public long exitRemainingMillis = 0;

    /**
     * Set to this activity in onCreate. openRewardCard uses it to launch the card activity.
     */
    public static Context appContext;

    /**
     * Static and assigned outside this class. The skip, error and failure paths call it without a
     * null check, so it must be set before this activity starts.
     */
    public static RewardCallback rewardCallback;

    /**
     * True until the first countdown starts. onPrepared uses it to tell the first preparation
     * apart from later ones.
     */
    public boolean canSkip = true;

    /**
     * Ticks every 1000 ms. The label uses integer division, so 14999 ms shows "14 seconds
     * remaining". When the timer runs out, the reward card opens.
     */
    public final void startCountdown(long milliseconds) {
        secondsText.setVisibility(View.VISIBLE);
        canSkip = false;
        countdownTimer = new CountDownTimer(milliseconds, 1000) {
            public void onFinish() {
                openRewardCard();
            }

            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                secondsText.setText(((millisUntilFinished / 1000)) + " seconds remaining");
            }
        };
        countdownTimer.start();
    }

    /**
     * Hides the exit button and shows it again only when this timer finishes.
     */
    public final void startExitCountdown(long milliseconds) {
        exitButton.setVisibility(View.GONE);
        exitTimer = new CountDownTimer(milliseconds, 1000) {
            public void onFinish() {
                exitButton.setVisibility(View.VISIBLE);
            }

            public void onTick(long millisUntilFinished) {
                exitRemainingMillis = millisUntilFinished;
            }
        };
        exitTimer.start();
    }

    /**
     * Back does not close the activity. It shows the skip dialog and pauses playback, which also
     * cancels the timers.
     */
    @Override
    public void onBackPressed() {
        findViewById(R.id.skipDialog).setVisibility(View.VISIBLE);
        pausePlayback();
    }

    /**
     * When icicle is null, the entry comes from the launching intent's "adcode" extra and position
     * stays 0.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        try {
            // On re-creation, restores the playback position and entry that onSaveInstanceState
            // wrote.
            if (icicle != null) {
                position = icicle.getInt("position");
                adEntry = (RewardAdopEntry) icicle.getSerializable("adcode");
            } else {
                Intent intent = this.getIntent();
                adEntry = (RewardAdopEntry) intent.getSerializableExtra("adcode");
            }
            appContext = this;
            // requestWindowFeature must be called before setContentView, or Android throws.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);




            setContentView(R.layout.adop_reward_portrait);

            videoView = (VideoView) findViewById(R.id.adopRewardView);
            exitButton = (ImageView) findViewById(R.id.adopExitBtn);



            // Locks orientation to the sensor variant of the current one. In landscape the video
            // fills the height and gets a 100-pixel right margin.
            if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.setMargins(0, 0, 100, 0);
                videoView.setLayoutParams(params);
            }
            else
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }


            View skipDialogCancelButton = findViewById(R.id.btn_skip_cancle);
            View skipDialogSkipButton = findViewById(R.id.btn_skip_ok);

            // Restarts the exit timer only while the button is still hidden, so once it appears it
            // stays visible.
            skipDialogCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.skipDialog).setVisibility(View.GONE);
                    RewardAdopActivity.this.resumePlayback();
                    startCountdown(remainingMillis);
                    if (exitButton.getVisibility() != View.VISIBLE)
                        startExitCountdown(exitRemainingMillis);
                }
            });
            // Calls onSkip before onClose, then finishes without opening the reward card.
            skipDialogSkipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardCallback.onSkip();
                    rewardCallback.onClose();
                    EventTracker.track("sk");
                    RewardAdopActivity.this.finish();
                }
            });

            // Attaches a MediaController but hides it, so the viewer gets no seek or pause
            // controls.
            MediaController controller = new MediaController(this);
            controller.setAnchorView(videoView);
            controller.setMediaPlayer(videoView);
            videoView.setMediaController(controller);
            controller.setVisibility(View.GONE);


            Uri video = Uri.parse(adEntry.getIn());
            videoView.setVideoURI(video);
            videoView.requestFocus();
            EventTracker.track("st");

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RewardAdopActivity.this.onBackPressed();
                }
            });

            // Returning true marks the error as handled, so VideoView neither shows its own error
            // dialog nor calls the completion listener.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", "VideoView Exception : " + what);
                    rewardCallback.onFail();
                    RewardAdopActivity.this.finish();
                    return true;
                }
            });

            // Not cancelable. It is dismissed only on the first preparation.
            final ProgressDialog progressdialog = new ProgressDialog(this);
            progressdialog.setCancelable(false);
            progressdialog.setMessage(getString(R.string.reward_loading));
            progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressdialog.show();
            // With canSkip true, this is the first preparation: the countdown uses the full video
            // duration, the exit delay is 10000 ms, the dialog closes and onShow fires. Otherwise
            // a countdown has already run, and both timers restart from the saved remaining
            // values.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (RewardAdopActivity.this.canSkip) {
                        RewardAdopActivity.this.startCountdown(videoView.getDuration());
                        RewardAdopActivity.this.startExitCountdown(10000);
                        progressdialog.dismiss();
                        rewardCallback.onShow();
                    } else {
                        RewardAdopActivity.this.startCountdown(remainingMillis);
                        RewardAdopActivity.this.startExitCountdown(exitRemainingMillis);
                    }

                    ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", mp.getCurrentPosition() + "  /   동영상시작!!!!");
                }
            });
            // Looked up last. The timers that use it are started only from callbacks that run
            // after onCreate returns.
            secondsText = (TextView) findViewById(R.id.adopSecondsTxtView);
        } catch (Exception e) {
            ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", "RewardAdopActivity Exception : " + e.toString());
            RewardAdopActivity.this.finish();
            rewardCallback.onFail();
        }
    }

    /**
     * Saves only the position and the entry. The remaining timer values are not part of the saved
     * state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
        outState.putSerializable("adcode", adEntry);
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayback();
    }

    public final void cancelTimers() {
        countdownTimer.cancel();
        exitTimer.cancel();
    }

    /**
     * Acts only while the video is playing. It records the position, pauses and cancels both
     * timers.
     */
    public final void pausePlayback() {
        if (videoView != null && videoView.isPlaying()) {
            position = videoView.getCurrentPosition();
            videoView.pause();
            cancelTimers();
        }
    }

    /**
     * Seeks to the saved position, which is 0 before any pause, then starts playback.
     */
    public final void resumePlayback() {
        if (videoView != null) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    /**
     * Finishes this activity, then starts the card through the saved appContext with the same
     * entry.
     */
    public final void openRewardCard() {
        EventTracker.track("cp");
        RewardAdopActivity.this.finish();
        Intent intent = new Intent(appContext, RewardAdopCard.class);
        intent.putExtra("adcode", adEntry);
        appContext.startActivity(intent);
    }
}

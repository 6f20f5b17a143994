/*
 * Builds an ad view from the ad's JSON layout, fills it with the ad's images, HTML, video, rating
 * and texts, and runs its show animation, impression and click flow. The constructor builds the
 * content view. applyAdData then binds the data and picks the in and out animations. A weakly held
 * handler routes messages to stopping, click and action handling. When attached to a window the
 * layout registers layout and scroll watchers; the first time either finds it visible, both are
 * removed and startAnimations records the start time, sends the impression and starts timed events
 * and per-view animations. Clicks are ignored until that start time exists and the minimum display
 * time has passed.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public abstract class AdLayout extends RelativeLayout {

    public AdData adData;
    public Animation inAnimation;
    public Animation outAnimation;
    public AdContentView contentView;

    public BannerEventListener adListener;
    /**
     * True only while a content view exists and no stop message (code 0 or 2) has arrived;
     * dispatchMessage ignores every message while it is false.
     */
    public boolean attached;
    /**
     * Stays null when construction fails, because the constructor returns before creating it.
     */
    public Handler handler;
    /**
     * Set by applyAdData when the ad asks for video autoplay, and cleared when dispatchMessage
     * dispatches action 100.
     */
    public boolean videoAutoPlay;
    /**
     * Zero until startAnimations first runs; handleAction treats zero as not yet shown and ignores
     * clicks.
     */
    public long startTime;
    /**
     * When set, handleAction passes it a placeholder view instead of opening the link directly.
     */
    public OnAdClickListener clickListener;
    /**
     * Non-null only while registered on the view tree observer; detachListeners nulls both watcher
     * fields so onAttachedToWindow can register them again.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public ViewTreeObserver.OnScrollChangedListener scrollListener;
    public Map<String, Object> extras;

    public interface OnAdClickListener {
        void onClick(View view);
    }


    /**
     * Builds the content view only when both layoutJson and extraJson are present and the root
     * JSON yields a view. Otherwise, or on any exception, it returns with attached false before
     * applyAdData and handler creation, so the adData field, the animations and the handler stay
     * null.
     */
    public AdLayout(Context context, int width, int height, AdData adData, boolean rtlLayout) {
        super(context);
        attached = false;
        contentView = null;

        try {
            if (adData.layoutJson != null && adData.extraJson != null) {
                JsonLayoutBuilder jsonLayoutBuilder = new JsonLayoutBuilder(adData.layoutJson, adData.extraJson, adData.itemsArray, rtlLayout);
                JSONObject rootJson = jsonLayoutBuilder.rootJson;
                View rootView;
                if (rootJson != null && (rootView = jsonLayoutBuilder.build(context, width, height, rootJson, -1)) != null) {
                    AdContentView builtView = new AdContentView(context, rootView, jsonLayoutBuilder.views,
                            jsonLayoutBuilder.animations, jsonLayoutBuilder.events, jsonLayoutBuilder.actions,
                            jsonLayoutBuilder.links, jsonLayoutBuilder.media, jsonLayoutBuilder.states,
                            jsonLayoutBuilder.styles, jsonLayoutBuilder.options, adData.contentType);
                    // MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
                    builtView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    contentView = builtView;
                }
            }

            if (contentView == null) {
                attached = false;
                return;
            }

            attached = true;

            addView(contentView);
        } catch (Exception e) {
            e.printStackTrace();
            attached = false;
            return;
        }

        // Runs only after the content view is added, since every binding step looks up child views
        // inside contentView.
        applyAdData(adData);

        // Handed to the content view so messages sent through it reach dispatchMessage.
        handler = new WeakAdHandler(this);
        contentView.setHandler(handler);
    }

    /**
     * Holds the layout only weakly, so queued messages do not keep it alive; once the layout is
     * collected, pending messages are dropped. The no-argument Handler constructor binds it to the
     * Looper of the thread that builds the layout.
     */
    public static final class WeakAdHandler extends Handler {
        public final WeakReference<AdLayout> adRef;

        public WeakAdHandler(AdLayout adLayout) {
            super();
            adRef = new WeakReference<>(adLayout);
        }

        @Override
        public final void handleMessage(Message msg) {
            AdLayout adLayout = adRef.get();
            if (adLayout != null) {
                AdLayout.dispatchMessage(adLayout, msg);
            }
        }
    }

    /**
     * Maps message codes to actions. Codes 0 and 2 stop the animations and clear attached, so
     * every later message is ignored. Codes 1 and 9 are clicks, and code 8 opens the impression
     * URL. Any other code is an action type offset by 100.
     */
    public static void dispatchMessage(AdLayout adLayout, Message msg) {
        if (msg == null) {
            return;
        }
        // This check also guards the adData reads below, because after a failed construction
        // attached is false and adData is null.
        if (!adLayout.attached) {
            return;
        }

        switch (msg.what) {
            case 0:
                adLayout.stopAnimations(AdStatus.STATUS_SHOWN, true);
                break;
            case 1:
                // Uses the landing URL already stored in adData, whereas code 9 supplies its own
                // URL, which handleAction then stores.
                adLayout.handleAction(msg.arg1, adLayout.adData.landingUrl);
                break;
            case 2:
                adLayout.stopAnimations(AdStatus.STATUS_STOPPED, true);
                break;
            case 8:
                if (adLayout.adData.impressionUrl != null) {
                    AdUtils2.openLink(adLayout.getContext(), adLayout.adData.impressionUrl, false);
                }
                break;
            case 9:
                // 특정 액션 정보를 따로 지정
                adLayout.handleAction(msg.arg1, (String) msg.obj);
                break;
            default:
                // For example, what 105 dispatches action 5 with no callback. What 200 gives
                // action 100, the only one dispatched with an AdResultCallback, and it also clears
                // videoAutoPlay.
                int actionType = msg.what - 100;
                AdActionDispatcher dispatcher = new AdActionDispatcher(adLayout.getContext(), adLayout.adData);
                if (actionType != 100) {
                    dispatcher.dispatchAction(actionType, adLayout.extras, null);
                } else {
                    dispatcher.dispatchAction(actionType, adLayout.extras, new AdResultCallback(adLayout));
                    adLayout.videoAutoPlay = false;
                }
                break;
        }
    }

    /**
     * Stores the data and picks the in-animation from animationType and the out-animation from
     * AnimationFactory.createAnimation. When a content view exists, it then binds images, HTML,
     * video, YouTube id, rating and texts to child views looked up by key. A key with no matching
     * view, or with a view of an unexpected type, is skipped.
     */
    public final void applyAdData(AdData adData) {
        this.adData = adData;

        int animType = adData.animationType;
        if (animType == 0) {
            // Randomly select one of the animation types 1 to 9.
            long value = System.currentTimeMillis();
            // Example: a clock value of 1234 ms gives 1234 % 9 = 1, so type 2, a 200 ms fade-in.
            animType = (int) (value % 9) + 1;
        }

        // Index 0 is the in-animation and index 1 the out-animation. Type 1 and any value outside
        // 2..9 match no case and leave the in-animation null, so showWithAnimation calls onShown
        // at once.
        Animation[] animations = new Animation[2];

        animations[0] = null;
        // Shared default for types 8 and 9; type 7 raises it to 500 ms. Type 2 uses its own 200
        // ms, and types 3 to 6 use whatever AnimationFactory sets.
        long duration = 300;

        switch (animType) {
            case 2:
                Animation anim = new AlphaAnimation(0, 1.0f);
                anim.setDuration(200);
                animations[0] = anim;
                break;

            case 3:
                animations[0] = AnimationFactory.createAnimationType3();
                break;

            case 4:
                animations[0] = AnimationFactory.createAnimationType4();
                break;

            case 5:
                animations[0] = AnimationFactory.createAnimationType5();
                break;

            case 6:
                animations[0] = AnimationFactory.createAnimationType6();
                break;

            case 7:
                // Two full turns (720 degrees) while growing from nothing, both around the view's
                // center. The set's duration of 500 ms overrides the children's.
                Animation animRotate = new RotateAnimation(0.0f, 720.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                Animation animScale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                duration = 500;

                AnimationSet animSet = new AnimationSet(false);
                animSet.addAnimation(animRotate);
                animSet.addAnimation(animScale);
                animSet.setDuration(duration);

                animations[0] = animSet;
                break;

            case 9:
                // Shrinks from double size to normal while fading in, over 300 ms.
                Animation zoomOut = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                Animation alpha = new AlphaAnimation(0, 1.0f);
                AnimationSet newAnimSet = new AnimationSet(false);
                newAnimSet.addAnimation(zoomOut);
                newAnimSet.addAnimation(alpha);
                newAnimSet.setDuration(duration);

                animations[0] = newAnimSet;
                break;

            case 8:
                // Grows from 20% to full size while fading in, over 300 ms.
                zoomOut = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                alpha = new AlphaAnimation(0, 1.0f);
                newAnimSet = new AnimationSet(false);
                newAnimSet.addAnimation(zoomOut);
                newAnimSet.addAnimation(alpha);
                newAnimSet.setDuration(duration);

                animations[0] = newAnimSet;
                break;

        }

        // Chosen from the resolved type, so a randomly picked type also drives the out-animation.
        animations[1] = AnimationFactory.createAnimation(animType);


        inAnimation = animations[0];
        outAnimation = animations[1];

        // If the contents are already gone, do nothing else.
        if (contentView == null) {
            return;
        }


        // Each entry binds one image to the view with the same key; null entries are skipped.
        for (String imageId : adData.imageMap.keySet()) {
            AdImage adImage = adData.imageMap.get(imageId);

            if (adImage == null) {
                continue;
            }
            View view = contentView.findView(imageId);
            Bitmap bitmap = adImage.bitmap;

            if (view instanceof ImageView) {


                if (bitmap != null) {
                    ImageView imageView = (ImageView) view;
                    // Only MATRIX images get a scale type chosen by aspect ratio; any other scale
                    // type set by the layout is kept.
                    if (imageView.getScaleType() == ImageView.ScaleType.MATRIX) {
                        double imgRatio = (double) bitmap.getWidth() / (double) bitmap.getHeight();
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        double viewRatio = (double) lp.width / (double) lp.height;
                        boolean fill = false;
                        // Portrait or square views (ratio up to 1) crop when the image is not
                        // wider than the view, and landscape views crop when it is wider;
                        // otherwise the whole image is fitted. For example, a 300x250 view (1.2)
                        // with a 1200x628 image (about 1.91) gets CENTER_CROP, while the same view
                        // with a 500x500 image (1.0) gets FIT_CENTER.
                        if (viewRatio <= 1.0) {
                            if (!(imgRatio > viewRatio)) {
                                fill = true;
                            }
                        } else {
                            if (imgRatio > viewRatio) {
                                fill = true;
                            }
                        }

                        if (fill) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    }

                    imageView.setImageBitmap(bitmap);

                    // 배경 이미지는 background 도 변경한다.
                    if (StringCrypto.decrypt("c77c089be85694").equals(imageId)) {
                        contentView.setBackgroundBitmap(bitmap);
                    }

                }
            } else if (view != null) {

                Context context = view.getContext();
                Resources resources = context.getResources();
                Drawable drawable;

                // A missing bitmap clears any background the layout gave the view.
                if (bitmap == null) {
                    view.setBackground(null);
                    continue;
                }

                // Without an active bitmap the view gets a plain bitmap background. With one, a
                // state list shows the active bitmap while checked (toggle buttons) or pressed
                // (other views).
                if (adImage.activeBitmap == null) {
                    drawable = new BitmapDrawable(resources, adImage.bitmap);
                } else {
                    StateListDrawable listDrawable = new StateListDrawable();
                    if (view instanceof ToggleButton) {
                        // The specific state is added before the empty state set because a
                        // StateListDrawable uses the first entry that matches, and the empty set
                        // matches every state.
                        listDrawable.addState(new int[]{android.R.attr.state_checked}, new BitmapDrawable(resources, adImage.activeBitmap));
                        listDrawable.addState(new int[]{}, new BitmapDrawable(resources, adImage.bitmap));
                    } else {
                        // if not toggle button, make it default button
                        listDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(resources, adImage.activeBitmap));
                        listDrawable.addState(new int[]{}, new BitmapDrawable(resources, adImage.bitmap));
                    }

                    drawable = listDrawable;
                }

                view.setBackground(drawable);
            }
        }

        // The HTML view is placed only for target types 4 and 5, each in its own container found
        // by key, and only when that container is a ViewGroup; other types leave it unattached.
        if (adData.htmlView != null) {
            View view = null;

            switch (adData.targetType) {
                case 4:
                    view = contentView.findView(StringCrypto.decrypt("c77c0982e45d"));
                    break;
                case 5:
                    view = contentView.findView(StringCrypto.decrypt("c77c0c84e85895"));
                    break;
                default:
                    break;
            }

            if (view instanceof ViewGroup) {

                ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                adData.htmlView.setLayoutParams(lp);

                ((ViewGroup) view).addView(adData.htmlView);

                // Only mode 3 loads htmlData here, as text/html in UTF-8 against baseUrl; other
                // modes add the view without loading anything.
                if (adData.htmlMode == 3) {
                    adData.htmlView.loadDataWithBaseURL(adData.baseUrl, adData.htmlData, "text/html", "utf-8", null);
                }
            }
        }

        // Each flag is compared with 1, so any other value leaves the view's default.
        if (adData.videoPath != null) {
            com.tnkfactory.ad.pub.ah adVideoView = getVideoView();

            if (adVideoView != null) {
                adVideoView.setAutoStart(adData.autoStart == 1);
                adVideoView.setMediaPath(adData.videoPath);
                if (adData.videoAutoPlay == 1) {
                    videoAutoPlay = true;
                    adVideoView.y = true;
                }
                if (adData.muteOnStart == 1) {
                    adVideoView.setMuteOnStart(true);
                }
            }


        }

        if (adData.youtubeId != null) {
            View view = contentView.findView(StringCrypto.decrypt("c77c1899fc458469f6"));
            // The autostart flag and YouTube id are applied only when the keyed view is of the am
            // type.
            if (view instanceof com.tnkfactory.ad.pub.am) {
                com.tnkfactory.ad.pub.am youtubeView = (com.tnkfactory.ad.pub.am) view;
                youtubeView.setAutoStart(adData.autoStart == 1);
                youtubeView.setYoutubeId(adData.youtubeId);
            }

        }

        // Only positive ratings are shown. Each of the two keyed views receives the value through
        // setRating when it is of the af type, or as text when it is a TextView.
        if (adData.rating > 0) {
            View view = contentView.findView(StringCrypto.decrypt("c77c1397fd589f6c"));
            if (view instanceof com.tnkfactory.ad.pub.af) {
                com.tnkfactory.ad.pub.af ratingView = (com.tnkfactory.ad.pub.af) view;
                ratingView.setRating(adData.rating);
            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setText(String.valueOf(adData.rating));
            }

            view = contentView.findView(StringCrypto.decrypt("c86d0c84e8459865f4"));
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setText(String.valueOf(adData.rating));
            } else if (view instanceof com.tnkfactory.ad.pub.af) {
                com.tnkfactory.ad.pub.af ratingView = (com.tnkfactory.ad.pub.af) view;
                ratingView.setRating(adData.rating);
            }
        }

        // Title and footer are each written to two keyed views, and body and caption to one each.
        // A null text leaves the layout's text unchanged.
        setTextIfPresent(adData.title, StringCrypto.decrypt("c77c159ffd5d94"));
        setTextIfPresent(adData.title, StringCrypto.decrypt("c77c159ffd5d9439"));

        setTextIfPresent(adData.body, StringCrypto.decrypt("c77c0593fa52"));
        setTextIfPresent(adData.caption, StringCrypto.decrypt("c77c0593fa52c3"));

        setTextIfPresent(adData.footer, StringCrypto.decrypt("c77c0282e8"));
        setTextIfPresent(adData.footer, StringCrypto.decrypt("c77c0282e803"));

    }

    /**
     * Returns the view stored under the video key when it is of the ah type, or null when it is
     * missing or of another type. It dereferences contentView, so it needs a successful
     * construction.
     */
    public final com.tnkfactory.ad.pub.ah getVideoView() {
        com.tnkfactory.ad.pub.ah adVideoView = null;
        View view = contentView.findView(StringCrypto.decrypt("c77c179fed549e"));
        if (view instanceof com.tnkfactory.ad.pub.ah) {
            adVideoView = (com.tnkfactory.ad.pub.ah) view;
        }
        return adVideoView;
    }

    public final void notifyStatus(int status) {
        if (adListener != null) {
            adListener.onStatusChanged(status);
        }
    }

    /**
     * A null URL is logged and dropped before anything changes. Otherwise the URL is stored even
     * if the click is then ignored because startTime is still zero or less than minDisplayTime has
     * passed; with minDisplayTime 1000, a click 800 ms after start is ignored. Accepted clicks go
     * through clickListener if it is set, and straight to openUrl otherwise.
     */
    public final void handleAction(final int actionType, String urlString) {
        if (urlString == null) {
            AdLog.error("error #2103");
            return;
        }

        // Stored first so that openUrl, whether it runs now or later, builds the click URL from
        // it.
        adData.landingUrl = urlString;

        if (startTime == 0) {
            return;
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration < adData.minDisplayTime) {
            return;
        }

        if (clickListener != null) {
            // A throwaway TextView whose click handler opens the link carries the action type to
            // clickListener, which decides whether and when that click happens.
            TextView textView = new TextView(getContext());
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdClick(AdLayout.this, actionType);
                }
            });

            clickListener.onClick(textView);
        } else {
            openUrl(actionType);
        }
    }

    public static void onAdClick(AdLayout adLayout, int actionType) {
        adLayout.openUrl(actionType);
    }

    /**
     * Clears the animation of every view in animatedViews that can still be found, then clears
     * attached so dispatchMessage ignores all further messages.
     */
    public void stopAnimations(int statusCode, boolean relayStatus) {
        for (String key : contentView.animatedViews.keySet()) {
            View view = contentView.findView(key);
            if (view != null) {
                contentView.animatedViews.get(key);
                // stop animation
                view.clearAnimation();
            }
        }

        attached = false;
    }

    public final void setListener(BannerEventListener listener) {
        adListener = listener;
    }

    public final void setTextIfPresent(String text, String key) {
        if (text != null) {
            View view = contentView.findView(key);

            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }
    }

    public void onShown() {
        // Hook for subclasses, called once the layout is shown.
    }

    /**
     * Builds the click URL from the ad id, stored landing URL, placement id, action type and
     * extras, opens it, and only afterward notifies onAdClicked.
     */
    public final void openUrl(int actionType) {

        String clickUrl = AdUtils2.buildClickUrl(adData.adId, adData.landingUrl,
                adData.placementId, actionType, extras);

        AdUtils2.openLink(getContext(), clickUrl, true);
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    /**
     * With an in-animation, focus and onShown are posted with a delay of its duration just before
     * it starts, so they run about when it ends; without one they run at once. Display mode 4
     * never requests focus.
     */
    public final void showWithAnimation() {

        setFocusableInTouchMode(true);
        setFocusable(true);

        if (inAnimation != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adData.displayMode != 4) {
                        requestFocus();
                    }
                    onShown();
                }
            }, inAnimation.getDuration());
            startAnimation(inAnimation);
        } else {
            if (adData.displayMode != 4) {
                requestFocus();
            }
            onShown();
        }
    }

    /**
     * Called by the watchers once the layout is visible. The impression is sent only while
     * startTime is zero, and that timestamp is what handleAction measures the minimum display time
     * from. Timed events, per-view animations and onAdShown run on every call.
     */
    public static void startAnimations(AdLayout adLayout) {

        if (adLayout.startTime == 0) {
            adLayout.startTime = System.currentTimeMillis();
            new ImpressionSender(adLayout.getContext(), adLayout.adData).send();
        }

        for (TimedEvent event : adLayout.contentView.timedEvents) {
            // Each timed event runs on the content view after its own delayMs.
            adLayout.contentView.postDelayed(new TimedEventTask(adLayout.contentView, event), event.delayMs);
        } // for (TimedEvent event : adLayout.contentView.timedEvents)


        for (String key : adLayout.contentView.animatedViews.keySet()) {
            View view = adLayout.contentView.findView(key);
            if (view == null) {
                continue;
            }
            // Hidden views are skipped, and so are null names and names that match no case after
            // trimming.
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            String animType = adLayout.contentView.animatedViews.get(key);
            if (animType == null) {
                continue;
            }
            animType = animType.trim();
            Animation anim = null;
            switch (animType) {
                case "blink":
                    // Fades out over 500 ms, repeating forever, starting 2 s after the animation
                    // is started.
                    anim = new AlphaAnimation(1.0f, 0.0f);
                    anim.setDuration(500);
                    anim.setRepeatCount(Animation.INFINITE);
                    anim.setFillAfter(true);
                    anim.setStartOffset(2000);
                    anim.setInterpolator(new AccelerateInterpolator(2.0f));
                    break;
                case "shake":
                    // Moves up to 10 px right and back, seven times per 700 ms cycle because of
                    // CycleInterpolator(7), after a 2 s start delay.
                    anim = new TranslateAnimation(0, 10, 0, 0);
                    anim.setDuration(700);
                    anim.setRepeatCount(Animation.INFINITE);
                    anim.setRepeatMode(Animation.REVERSE);
                    anim.setInterpolator(new CycleInterpolator(7.0f));
                    anim.setFillAfter(true);
                    anim.setStartOffset(2000);
                    break;
                case "shrink":
                    // Shrinks to half size around the center over one second, then reverses,
                    // forever, with no start delay.
                    anim = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    anim.setDuration(1000);
                    anim.setRepeatCount(Animation.INFINITE);
                    anim.setRepeatMode(Animation.REVERSE);
                    anim.setInterpolator(new AccelerateInterpolator(4.0f));
                    break;
            }
            if (anim != null) {
                view.startAnimation(anim);
            }

        }


        if (adLayout.adListener != null) {
            adLayout.adListener.onAdShown();
        }
    }


    public static void removeListeners(AdLayout adLayout) {
        adLayout.detachListeners();
    }

    /**
     * Nulls each field after removing it, so a later onAttachedToWindow registers fresh watchers.
     * Called by the watchers once the layout is visible and when it leaves the window.
     */
    public final void detachListeners() {
        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }

        if (scrollListener != null) {
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            scrollListener = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The null checks prevent a second registration while a watcher is still registered. After
        // a re-attach the watchers are added again, so startAnimations can run again, though the
        // impression is not resent.
        if (layoutListener == null) {
            layoutListener = new GlobalLayoutWatcher(this);
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        if (scrollListener == null) {
            scrollListener = new ScrollChangeWatcher(this);
            getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachListeners();
    }

}

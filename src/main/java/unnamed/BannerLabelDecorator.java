/*
 * Builds the ad label overlay when the ad view hands over its label view. It styles the TextView
 * as a single-line green badge and wraps it in a transparent RelativeLayout aligned right. It then
 * slides the label in with an animation and adds the wrapper to bannerView with the ad's own
 * centered layout params, so it covers the ad's area. When the animation ends,
 * MarqueeStartListener starts the text scrolling.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class BannerLabelDecorator implements AdLayout.OnAdClickListener {

    public final BannerAdController controller;
    public final RelativeLayout.LayoutParams layoutParams;

    public BannerLabelDecorator(BannerAdController controller, RelativeLayout.LayoutParams layoutParams) {
        this.controller = controller;
        this.layoutParams = layoutParams;
    }

    // overrided methods
    @Override
    public void onClick2(View view) {
        Context context = view.getContext();
        // The clicked view must be a TextView, otherwise this cast throws ClassCastException.
        TextView labelView = (TextView) view;

        // 위치 지정
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundColor(Color.parseColor("#00000000"));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        labelView.setLayoutParams(layoutParams);

        // 모양 지정
        int pad7dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics());
        labelView.setPadding(pad7dp, 0, pad7dp, 0);
        labelView.setGravity(Gravity.CENTER);
        // The label is limited to seven ems on one line, and longer text scrolls once the view is
        // selected.
        labelView.setMaxEms(7);
        labelView.setSingleLine(true);
        labelView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        labelView.setTextColor(AdViewUtils.pickColor("0xFFFFFFFF", "0xFF006B00"));

        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 15sp.
        labelView.setTextSize(2, 15);
        labelView.setText(AdConfigHolder.get().bannerLabel);

        final GradientDrawable drawable = new GradientDrawable();
        if (Build.VERSION.SDK_INT >= 21 /* Build.VERSION_CODES.LOLLIPOP */) {
            drawable.setColor(AdViewUtils.pickColor("0xFF00BF00", "0xFF008F00"));
        } else {
            drawable.setColor(Color.parseColor("#00BF00"));
        }
        labelView.setBackground(drawable);
        // Made invisible first so the branch below runs and the label is revealed by the entry
        // animation.
        labelView.setVisibility(View.INVISIBLE);

        relativeLayout.addView(labelView);

        // 클릭 처리
        if (labelView.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationFactory.create("right");
            animation.setAnimationListener(new MarqueeStartListener(controller, labelView));
            labelView.setAnimation(animation);
            labelView.setVisibility(View.VISIBLE);
            relativeLayout.setOnClickListener(null);
        }

        // Uses the field's layout params, the ad's centered ones; the local params of the same
        // name only place the label inside the wrapper.
        controller.bannerView.addView(relativeLayout, this.layoutParams);
    }
}

/*
 * A TextSwitcher that cross-fades between two text views styled by SwitchViewFactory. The
 * constructor installs the factory, which makes the switcher build its children, then loads the
 * fade-in and fade-out animations played on each text change. setText(int) resolves a string
 * resource and passes it on.
 */
package xyz.lorvelin.gotv.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.movies.free.app.download.R;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewSmoothSwitch extends TextSwitcher {
    public final ViewSwitcher.ViewFactory factory;

    public TextViewSmoothSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        SwitchViewFactory switchViewFactory = new SwitchViewFactory(context);
        this.factory = switchViewFactory;
        // setFactory has to run before any setText, because a text change needs the children this
        // call creates.
        setFactory(switchViewFactory);
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_replace_fragment);
        Animation loadAnimation2 = AnimationUtils.loadAnimation(context, R.anim.fade_out_replace_fragment);
        setInAnimation(loadAnimation);
        setOutAnimation(loadAnimation2);
    }

    public final void setText(int i) {
        // Goes through TextSwitcher.setText, so the new string fades in as the old one fades out.
        setText(getContext().getString(i));
    }
}

/*
 * Makes the TextView children a ViewSwitcher asks for, each centred, bold, 20sp and tinted with
 * the app's toolbar title colour. The switcher calls makeView for every child it needs, so its
 * children look alike and swapping them changes only the text.
 */
package xyz.lorvelin.gotv.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.movies.free.app.download.R;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class SwitchViewFactory implements ViewSwitcher.ViewFactory {
    /**
     * Kept to resolve the colour and font resources on each makeView call.
     */
    public final Context context;

    @Override // android.widget.ViewSwitcher.ViewFactory
    public final View makeView() {
        // A new view is made on each call, and the switcher holds it once it is returned.
        TextView textView = new TextView(this.context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.colorTitleToolbar));
        // Bold on top of the loaded font.
        textView.setTypeface(ResourcesCompat.getFont(this.context, R.font.product_sans_regular), Typeface.BOLD);
        // In sp, so 20 scales with the user's font size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        return textView;
    }

    public SwitchViewFactory(Context context) {
        this.context = context;
    }
}

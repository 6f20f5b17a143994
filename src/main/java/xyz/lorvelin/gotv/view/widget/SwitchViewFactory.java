package xyz.lorvelin.gotv.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.movies.free.app.download.R;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class SwitchViewFactory implements ViewSwitcher.ViewFactory {
    public final Context context;

    @Override // android.widget.ViewSwitcher.ViewFactory
    public final View makeView() {
        TextView textView = new TextView(this.context);
        // 17 is Gravity.CENTER.
        textView.setGravity(17);
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.colorTitleToolbar));
        // Style 1 asks for bold on top of the loaded font.
        textView.setTypeface(ResourcesCompat.getFont(this.context, R.font.product_sans_regular), 1);
        // Unit 2 is sp, so 20 scales with the user's font size setting.
        textView.setTextSize(2, 20.0f);
        return textView;
    }

    public SwitchViewFactory(Context context) {
        this.context = context;
    }
}

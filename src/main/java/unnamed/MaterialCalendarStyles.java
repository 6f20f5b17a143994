/*
 * Reads the Material calendar's style attributes from the theme once. It keeps ready-made styles
 * for normal, selected and today days and years, plus invalid days, and a Paint for range fills.
 * The constructor resolves materialCalendarStyle from the context's theme and reads each
 * sub-style's resource id from the MaterialCalendar styleable. It builds a CalendarItemStyle from
 * each id, and the TypedArray is recycled only after every value has been read.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import com.google.android.material.R;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;

public final class MaterialCalendarStyles {
    public final CalendarItemStyle dayInvalidStyle;
    public final CalendarItemStyle daySelectedStyle;
    public final CalendarItemStyle dayStyle;
    public final CalendarItemStyle dayTodayStyle;
    public final Paint rangeFillPaint;
    public final CalendarItemStyle yearSelectedStyle;
    public final CalendarItemStyle yearStyle;
    public final CalendarItemStyle yearTodayStyle;

    public MaterialCalendarStyles(Context context) {
        // A theme lacking materialCalendarStyle makes resolveOrThrow throw, so construction fails
        // rather than falling back to defaults.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(MaterialAttributes.resolveOrThrow(context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()), R.styleable.MaterialCalendar);
        // A missing attribute yields resource id 0, which is handed to CalendarItemStyle.from
        // unchanged.
        this.dayStyle = CalendarItemStyle.from(context, obtainStyledAttributes.getResourceId(R.styleable.MaterialCalendar_dayStyle, 0));
        this.dayInvalidStyle = CalendarItemStyle.from(context, obtainStyledAttributes.getResourceId(R.styleable.MaterialCalendar_dayInvalidStyle, 0));
        this.daySelectedStyle = CalendarItemStyle.from(context, obtainStyledAttributes.getResourceId(R.styleable.MaterialCalendar_daySelectedStyle, 0));
        this.dayTodayStyle = CalendarItemStyle.from(context, obtainStyledAttributes.getResourceId(R.styleable.MaterialCalendar_dayTodayStyle, 0));
        // The color list is read while the array is still open; only its default color is used
        // below, so state-specific colors do not affect the fill.
        ColorStateList rangeFillColor = MaterialResources.getColorStateList(context, obtainStyledAttributes, R.styleable.MaterialCalendar_rangeFillColor);
        this.yearStyle = CalendarItemStyle.from(context, obtainStyledAttributes.getResourceId(R.styleable.MaterialCalendar_yearStyle, 0));
        this.yearSelectedStyle = CalendarItemStyle.from(context, obtainStyledAttributes.getResourceId(R.styleable.MaterialCalendar_yearSelectedStyle, 0));
        this.yearTodayStyle = CalendarItemStyle.from(context, obtainStyledAttributes.getResourceId(R.styleable.MaterialCalendar_yearTodayStyle, 0));
        Paint paint = new Paint();
        this.rangeFillPaint = paint;
        paint.setColor(rangeFillColor.getDefaultColor());
        // Recycling returns the array to the system, so every read has to come before this call.
        obtainStyledAttributes.recycle();
    }
}

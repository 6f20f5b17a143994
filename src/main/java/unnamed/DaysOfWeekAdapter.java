/*
 * Supplies one header label per day of the week, ordered from the locale's first day of the week.
 * getItem and getView map each position through toCalendarDay, which shifts by the first day and
 * wraps past the last. getView reuses one Calendar, setting its day before reading the narrow
 * label and the long name used for the content description.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * {@link ListAdapter} for providing a static label for every day of the week.
 */
public class DaysOfWeekAdapter extends BaseAdapter {

    /**
     * Narrow names on API 26 and later, short names below.
     */
    public static final int dayNameStyle = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? Calendar.NARROW_FORMAT : Calendar.SHORT;
    public final Calendar calendar;
    public final int daysInWeek;
    public final int firstDayOfWeek;

    public DaysOfWeekAdapter() {
        Calendar cal = m24.k();
        calendar = cal;
        // For a Gregorian calendar this maximum is 7, which is also the adapter's item count.
        daysInWeek = cal.getMaximum(Calendar.DAY_OF_WEEK);
        firstDayOfWeek = cal.getFirstDayOfWeek();
    }

    /**
     * Returns the Calendar.DAY_OF_WEEK constant for the given position, or null past the end of the week.
     */
    @Override
    public Integer getItem(int i) {
        if (i >= daysInWeek) {
            return null;
        }
        return toCalendarDay(i);
    }

    /**
     * Maps a position to a Calendar.DAY_OF_WEEK constant, starting at the first day of the week.
     */
    public final int toCalendarDay(int dayIndex) {
        int calendarDay = dayIndex + firstDayOfWeek;
        // With firstDayOfWeek 2 (Monday) and 7 days: index 0 gives 2, index 5 gives 7 (Saturday),
        // index 6 gives 8, which wraps to 1 (Sunday).
        return calendarDay > daysInWeek ? calendarDay - daysInWeek : calendarDay;
    }


    @Override
    public int getCount() {
        return daysInWeek;
    }

    @Override
    public long getItemId(int i) {
        // Every item shares id 0.
        return 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) view;
        // Inflates only when there is no recycled view to reuse.
        if (textView == null) {
            textView = (TextView)
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(w04.mtrl_calendar_day_of_week, viewGroup, /* attachToRoot= */ false);
        }
        calendar.set(Calendar.DAY_OF_WEEK, toCalendarDay(i));
        textView.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, dayNameStyle, Locale.getDefault()));
        // The spoken description uses the full day name inside the column-header string, while the
        // visible text stays short.
        textView.setContentDescription(
                String.format(
                        viewGroup.getContext().getString(y04.mtrl_picker_day_of_week_column_header),
                        calendar.getDisplayName(
                                Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));
        return textView;
    }
}

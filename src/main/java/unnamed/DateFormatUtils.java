/*
 * Formats epoch-millisecond timestamps as date or time text for a locale, with the device locale
 * as the default. On API 24 and later the date and time formats come from DateFormats for that
 * locale. Earlier versions use a single legacy format for both dates and times.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtils {

    public static String formatDate(long milliseconds) {
        return formatDateIn(milliseconds, Locale.getDefault());
    }

    public static String formatDateIn(long milliseconds, Locale locale) {
        if (Build.VERSION.SDK_INT >= 24) {
            return DateFormats.getDateFormat(locale)
                    .format(new Date(milliseconds));
        } else {
            return DateFormats.getLegacyFormat(locale)
                    .format(new Date(milliseconds));
        }

    }

    @SuppressWarnings("WrongConstant")
    public static String formatDateTimeLocal(Context context, long ms) {
        // The default zone's offset at that instant is subtracted before formatting. For example,
        // with an offset of +2 hours, 10:00 UTC is passed on as 08:00 UTC. The flags show the
        // month and year without the day of the month.
        TimeZone tz = TimeZone.getDefault();
        int offset = tz.getOffset(ms);

        return DateUtils.formatDateTime(
                context,
                ms - offset,
                DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR
        );
    }

    public static String formatTime(long milliseconds) {
        return formatTimeIn(milliseconds, Locale.getDefault());
    }

    public static String formatTimeIn(long milliseconds, Locale locale) {
        if (Build.VERSION.SDK_INT >= 24) {
            return DateFormats.getTimeFormat(locale)
                    .format(new Date(milliseconds));
        } else {
            return DateFormats.getLegacyFormat(locale)
                    .format(new Date(milliseconds));
        }
    }
}

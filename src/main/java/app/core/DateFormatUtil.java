/*
 * Formats epoch milliseconds as a UTC "yyyy-MM-dd HH:mm" string.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatUtil {

    /**
     * Shared template that is only ever cloned, never changed in place.
     */
    protected static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    public static String format(long time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(time);
        // Cloning keeps setTimeZone off the shared instance and gives each call its own formatter,
        // because SimpleDateFormat is not thread-safe. Example: format(0) gives "1970-01-01
        // 00:00".
        SimpleDateFormat formatter = (SimpleDateFormat) dateFormat.clone();
        formatter.setTimeZone(calendar.getTimeZone());
        return formatter.format(calendar.getTime());
    }
}

/*
 * Formats epoch milliseconds as a UTC ISO 8601 string; 0 gives 1970-01-01T00:00:00Z.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the CRM takes them: ISO 8601 in UTC.
 */
public final class CrmDateUtil {

    private CrmDateUtil() {
    }

    public static String toUtcDateString(long millis) {
        // A new formatter is made for each call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}

/*
 * Attribute set with a single entry, timezone_offset, holding the default time zone's current
 * offset from UTC in minutes, computed when the object is built.
 */
package app.core;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

public final class TimeZoneAttributes extends CrmAttributes {
    public TimeZoneAttributes() {
        super(offsetMap());
    }

    // Offset of the default time zone in minutes
    private static Map offsetMap() {
        TimeZone timeZone = TimeZone.getDefault();
        Calendar cal = GregorianCalendar.getInstance(timeZone);
        Intrinsics.checkNotNullExpressionValue(cal, "cal");
        // getOffset at the current instant includes daylight saving, and dividing the milliseconds
        // by 60000 gives minutes. For example, UTC+5:30 is 19,800,000 ms, which gives 330, and
        // UTC-3 gives -180.
        Integer offset = timeZone.getOffset(cal.getTimeInMillis()) / 60000;
        Pair pair = new Pair("timezone_offset", offset);
        Intrinsics.checkNotNullParameter(pair, "pair");
        Map map = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        Intrinsics.checkNotNullExpressionValue(map, "java.util.Collections.si\u2026(pair.getFirst(), pair.getSecond())");
        return map;
    }
}

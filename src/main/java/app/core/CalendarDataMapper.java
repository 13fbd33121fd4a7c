/*
 * Stores a Calendar as text in the TimePreference formatter's pattern and reads it back.
 */
package app.core;

import com.dradatro.android.common.util.preference.TimePreference;

import java.text.ParseException;
import java.util.Calendar;

public final class CalendarDataMapper implements DataMapper<Calendar> {
	private static Calendar parseCalendar(final String source) {
		Calendar calendar = Calendar.getInstance();
		try {
			// Only the parsed instant is copied in; zone and locale come from
			// Calendar.getInstance.
			calendar.setTime(TimePreference.formatter().parse(source));
			return calendar;
		} catch (ParseException pe) {
		}
		// Text the formatter rejects yields TimePreference's default calendar instead of an error.
		return TimePreference.defaultCalendar();
	}

	@Override
	public final Calendar deserialize(final String source) {
		return parseCalendar(source);
	}

	@Override
	public final String serialize(final Calendar source) {
		return TimePreference.formatter().format(source.getTime());
	}
}

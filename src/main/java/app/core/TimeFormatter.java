/*
 * Turns a duration or clock value into text for a named format. formatValue normalises its
 * argument to milliseconds, and formatDuration splits that into hours, minutes and seconds for one
 * of five patterns. The "time" format instead prints a Calendar in the locale's short time style.
 */
package app.core;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeFormatter
{
	/**
	 * E.g. 3,725,000 ms is 1 h 2 min 5 s: "hh:mm:ss" gives "01:02:05" and "HHhMM" gives "01h02";
	 * an unknown format returns null.
	 */
	private static String formatDuration(Long duration, String format) {
		Long totalSeconds = duration / 1000;
		long hours = (totalSeconds / (60 * 60));
		long minutes = (totalSeconds / 60) % 60;
		long seconds = (totalSeconds % 60);

		if (format.equalsIgnoreCase("hh:mm:ss")) {
			return String.format("%1$02d%3$s%2$02d%5$s%4$02d", hours, minutes,
					":", seconds, ":");
		} else if (format.equalsIgnoreCase("mm:ss")) {
			if (hours == 0) {
				return String.format("%1$02d%2$s%3$02d", minutes, ":", seconds);

			} else {

				// Hours are folded into minutes, so 1 h 2 min 5 s prints "62:05".
				return String.format("%1$d%2$s%3$02d", (minutes + 60 * hours),
						":", seconds);

			}
		} else if (format.equalsIgnoreCase("hh:mm")) {
			return String.format("%1$02d%2$s%3$02d", hours, ":", minutes);
		} else if (format.equalsIgnoreCase("HHhMM")) {
			return String.format("%1$02d%2$s%3$02d", hours, "h", minutes);
		} else if (format.equalsIgnoreCase("hh:mm:ssV")) {
			if (hours <= 99) {
				return String.format("%1$02d%3$s%2$02d%5$s%4$02d", hours,
						minutes, ":", seconds, ":");
			} else {
				// Past 99 hours the seconds are dropped, e.g. 100 h 5 min gives "100:05".
				return String.format("%1$02d%2$s%3$02d", hours, ":", minutes);
			}
		}

		return null;
	}
	
	/**
	 * This method converts the value according to the format.
	 * 
	 * @param value
	 *            value[0] is the value to format (Long, Integer, Float or
	 *            Calendar), value[1] is the format name
	 * @return The formated value as CharSequence
	 */
	public static CharSequence formatValue(final Object... value) {
		if (value[0] != null) {

			Long valueLong = null;
			if (((String) value[1]).equalsIgnoreCase("time")) {
				DateFormat dateFormat = SimpleDateFormat
						.getTimeInstance(SimpleDateFormat.SHORT);
				// The "time" format requires value[0] to be a Calendar.
				Calendar calendar = (Calendar) value[0];
				Date date = calendar.getTime();
				return dateFormat.format(date);
			} else if (value[0] instanceof Long) {
				valueLong = (Long) value[0];
				
			} else if(value[0] instanceof Integer){
				valueLong = ((Integer) value[0]).longValue();
			}else if(value[0] instanceof Float){
				valueLong = ((Float) value[0]).longValue();
			} else if (value[0] instanceof Calendar) {
				Calendar calendar = (Calendar) value[0];
				// Only the time of day counts: 14:30:15 becomes 52,215,000 ms.
				valueLong = calendar.get(Calendar.HOUR_OF_DAY) * 3600 * 1000L + calendar.get(Calendar.MINUTE) * 60 * 1000 +
						calendar.get(Calendar.SECOND) * 1000;
			}

			if (valueLong != null) {
				return formatDuration(valueLong, (String) value[1]);
			}

		}
		// Reached for a null value or an unsupported type.
		return "";

	}
}

/*
 * Computes whole years of age from a birthday: it takes the year difference, then subtracts one if
 * this year's birthday has not come yet.
 */
package app.core;

import java.util.Calendar;

public final class AgeCalculator {

	public static int getAge(Calendar birthday) {
		Calendar today = Calendar.getInstance();
		int diff = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
		if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)) diff--;
		else if (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH)) diff--;
		return diff;
	}

}

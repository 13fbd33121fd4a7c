package app.core;

import java.util.Locale;

/**
 * Checks on what a user enters when signing up.
 */
public final class InputValidator {
    /** Every country measures in metric units except the United States, Liberia and Myanmar. */
    public static boolean isMetricCountry(String countryCode) {
        if (countryCode == null) {
            return true;
        }
        String country = countryCode.toUpperCase(Locale.US);
        return !(country.equals("US") || country.equals("LR") || country.equals("MM"));
    }
}

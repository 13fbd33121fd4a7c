package app.core;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.Locale;

/**
 * Checks on what a user enters when signing up. The sign-up model's checks answer whether a value
 * is acceptable, and so do these, whatever their names.
 */
public final class InputValidator {
    /** Passwords shorter than this are refused. */
    static final int MIN_PASSWORD_LENGTH = 6;

    /** A name: anything but blanks. */
    public static boolean isBlankString(String value) {
        return value != null && value.trim().length() > 0;
    }

    /** An e-mail address. */
    public static boolean isBlankText(CharSequence value) {
        return !TextUtils.isEmpty(value) && Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }

    /** A chosen value, such as the gender. */
    public static boolean isBlank(String value) {
        return !TextUtils.isEmpty(value);
    }

    /** A password of at least MIN_PASSWORD_LENGTH characters. */
    public static boolean isEmptyText(CharSequence value) {
        return value != null && value.length() >= MIN_PASSWORD_LENGTH;
    }

    /** A birthday in the past. */
    public static boolean isMissing(Long value) {
        return value != null && value != 0L && value < System.currentTimeMillis();
    }

    /** Every country measures in metric units except the United States, Liberia and Myanmar. */
    public static boolean isMetricCountry(String countryCode) {
        if (countryCode == null) {
            return true;
        }
        String country = countryCode.toUpperCase(Locale.US);
        return !(country.equals("US") || country.equals("LR") || country.equals("MM"));
    }
}

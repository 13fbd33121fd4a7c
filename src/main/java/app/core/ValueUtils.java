package app.core;

/**
 * Whether a profile value was given: a birthday that is not null or 0, a text that is not null
 * or empty.
 */
public final class ValueUtils {
    public static boolean isSet(Long value) {
        return value != null && value != 0L;
    }

    public static boolean isSet(String value) {
        return value != null && !value.isEmpty();
    }
}

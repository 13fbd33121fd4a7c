package app.core;

/**
 * OkHttp refuses header values with control or non-ASCII characters; such characters are dropped.
 */
public final class HeaderUtil {

    private HeaderUtil() {
    }

    public static String sanitize(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder clean = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\t' || (c >= 0x20 && c < 0x7f)) {
                clean.append(c);
            }
        }
        return clean.toString();
    }
}

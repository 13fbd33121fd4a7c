/*
 * Ranks identifier lists: an empty list ranks highest; otherwise identifiers are compared pair by
 * pair and the first difference decides, and when all shared ones match, the shorter list ranks
 * lower.
 */
package app.core;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * Dot-separated identifiers after the core of a {@link Version}: the pre-release part, and the
 * build metadata. Numeric identifiers compare as numbers and before alphanumeric ones; a version
 * without a pre-release part ranks above one with it.
 */
public final class PreRelease implements Comparable<PreRelease> {
    public static final PreRelease EMPTY = new PreRelease(new String[0]);

    private final String[] identifiers;

    public PreRelease(String[] identifiers) {
        this.identifiers = identifiers;
    }

    @Override
    public int compareTo(PreRelease that) {
        // Both empty gives 0; only this one empty gives 1, so 1.0.0 ranks above 1.0.0-alpha.
        if (identifiers.length == 0 || that.identifiers.length == 0) {
            return Boolean.compare(identifiers.length == 0, that.identifiers.length == 0);
        }
        for (int i = 0; i < Math.min(identifiers.length, that.identifiers.length); i++) {
            int c = compareIdentifiers(identifiers[i], that.identifiers[i]);
            if (c != 0) {
                return c;
            }
        }
        // All shared identifiers are equal, so the longer list ranks higher: alpha sorts before
        // alpha.1.
        return Integer.compare(identifiers.length, that.identifiers.length);
    }

    private static int compareIdentifiers(String first, String second) {
        boolean firstNumeric = TextUtils.isDigitsOnly(first);
        boolean secondNumeric = TextUtils.isDigitsOnly(second);
        if (firstNumeric && secondNumeric) {
            // Numeric order, so 2 sorts before 10, where a string comparison would put 10 first.
            return Long.compare(Long.parseLong(first), Long.parseLong(second));
        }
        if (firstNumeric != secondNumeric) {
            return firstNumeric ? -1 : 1;
        }
        // Two alphanumeric identifiers compare by String.compareTo, character code by character
        // code, so beta sorts before rc and uppercase before lowercase.
        return first.compareTo(second);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PreRelease && Arrays.equals(identifiers, ((PreRelease) obj).identifiers);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(identifiers);
    }

    @Override
    public String toString() {
        return TextUtils.join(".", identifiers);
    }
}

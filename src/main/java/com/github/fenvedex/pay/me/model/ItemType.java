/*
 * Maps purchase item kinds to lowercase strings and back; fromString returns UNKNOWN for any
 * unmatched or null value instead of throwing.
 */
package com.github.fenvedex.pay.me.model;

import java.util.Locale;

public enum ItemType {
    INAPP,
    SUBS,
    UNKNOWN,
    ;

    @Override public final String toString() {
        return name().toLowerCase(Locale.ENGLISH);
    }

    public static ItemType fromString(String value) {
        for (ItemType type : ItemType.values()) {
            if (type.toString().equals(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}

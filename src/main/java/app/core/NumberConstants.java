/*
 * Named int constants, each equal to the number its name spells, declared out of numeric order;
 * they cover zero to fifteen except five, nine and twelve.
 */
package app.core;

public final class NumberConstants {
    public static final int six = 6;
    public static final int eight = 8;
    public static final int eleven = 11;
    public static final int one = 1;
    public static final int fifteen = 15;
    public static final int zero = 0;
    public static final int three = 3;
    public static final int four = 4;
    public static final int fourteen = 14;
    public static final int two = 2;
    public static final int thirteen = 13;
    public static final int seven = 7;
    public static final int ten = 10;
}

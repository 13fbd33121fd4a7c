/*
 * Exposes fixed screen dimensions assigned in the static initializer: 592 for the long side and
 * 479 for the short side.
 */
package app.core;

public final class ScreenSizes {
    private static int longSide;
    private static int shortSide;

    static {
        shortSide = 479;
        longSide = 592;
        shortSide = 479;
        longSide = 592;
    }

    public static final int getLongSide() {
        return longSide;
    }

    public static final int getShortSide() {
        return shortSide;
    }
}

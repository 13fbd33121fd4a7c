/*
 * Fixed integer ids for bindable properties, set in a static initializer. DataBinderMapper's name
 * table maps each id back to its property name, for example 15 to "value".
 */
package app.core;

public final class BindingIds {
    public static final int ALL;
    public static final int VALUE;
    public static final int CLICK_LISTENER;
    public static final int CTA_CLICK_LISTENER;
    public static final int ERROR_TEXT;
    public static final int TOP_TEXT_VISIBLE;
    public static final int DATA;
    public static final int TITLE;
    public static final int IS_ERROR_SHOWN;
    public static final int ICON_DRAWABLE;
    public static final int LISTENER;
    public static final int ROW_TEXT;
    public static final int POSITION;

    static {
        ALL = 0;
        CLICK_LISTENER = 1;
        CTA_CLICK_LISTENER = 2;
        DATA = 3;
        ERROR_TEXT = 4;
        ICON_DRAWABLE = 6;
        IS_ERROR_SHOWN = 7;
        LISTENER = 8;
        POSITION = 10;
        ROW_TEXT = 11;
        TITLE = 13;
        TOP_TEXT_VISIBLE = 14;
        VALUE = 15;
    }
}

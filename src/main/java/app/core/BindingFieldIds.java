/*
 * Integer ids for bindable properties; ViewDataBinderMapper uses them as keys in its id-to-name
 * table, so each value must stay distinct.
 */
package app.core;

public final class BindingFieldIds {
    /**
     * Zero, named "_all" in that table, stands for every property at once.
     */
    public static final int ALL = 0;

    public static final int ERROR_TEXT = 4;
    public static final int IS_ERROR_SHOWN = 7;
    public static final int TOP_TEXT_VISIBLE = 14;
    public static final int ROW_TEXT = 11;
    public static final int ICON_DRAWABLE = 6;
    public static final int DATA = 3;
    public static final int LISTENER = 8;
    public static final int POSITION = 10;
    public static final int TITLE = 13;
    public static final int CLICK_LISTENER = 1;
    public static final int CTA_CLICK_LISTENER = 2;
    public static final int VALUE = 15;
}

/*
 * Holds the binding id 0, which BindingMapper maps to the name "_all".
 */
package app.core;

public final class BindingConstants {
    public static final int ALL_BINDING_ID = 0;
}

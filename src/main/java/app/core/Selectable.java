/*
 * Lets a row report selection, and showSuggestions scrolls to the first selected row.
 */
package app.core;

public interface Selectable {
    boolean isSelected();
}

/*
 * Base for items that span a start index to an end index.
 */
package app.core;

public abstract class ItemSlot {
    public int startIndex;
    public int endIndex;
}

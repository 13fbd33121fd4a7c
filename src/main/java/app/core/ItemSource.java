/*
 * Abstract item source that adds index-based selection and range updates to BaseItemSource.
 */
package app.core;

public abstract class ItemSource extends BaseItemSource {
    public abstract void updateRange(int from, int to);
    public abstract boolean isSelected(int index);
    public abstract ItemContainer getSelection();
    public abstract void select(int index);
}

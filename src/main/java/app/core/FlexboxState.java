/*
 * Mutable layout-state holder with no behavior of its own. The constructor sets the grow and
 * shrink totals to zero, starts with no sizes array, and creates an empty item list.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class FlexboxState {
    int firstIndex;
    public int flexGrow;
    public int flexShrink;
    int offset;
    int lastIndex;
    public int maxSize;
    FlexItem item;
    boolean isFull;
    int[] sizes;
    int currentSize;
    int lineCount;
    List<FlexItem> items;
    int itemCount;

    public FlexboxState() {
        flexGrow = 0;
        flexShrink = 0;
        sizes = null;
        this.items = new ArrayList();
    }
}

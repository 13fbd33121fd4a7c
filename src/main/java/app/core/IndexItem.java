/*
 * List row identified by index alone. equals compares index, and hashCode returns it unchanged.
 */
package app.core;

public final class IndexItem implements ListItem2 {
    public int index;

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IndexItem) {
            return ((IndexItem) obj).index == this.index;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return index;
    }
}

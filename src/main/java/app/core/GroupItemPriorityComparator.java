/*
 * Sorts ProductGroup.GroupItem values by ascending priority, returning -1, 0 or 1 from explicit
 * comparisons, so extreme priorities cannot overflow; priorities 3 and 7 give -1.
 */
package app.core;

import java.util.Comparator;

public final class GroupItemPriorityComparator implements Comparator {
    final ProductGroup group;

    public GroupItemPriorityComparator(ProductGroup group) {
        this.group = group;
    }

    @Override
    public final int compare(Object a, Object b) {
        ProductGroup.GroupItem it1 = (ProductGroup.GroupItem) a;
        ProductGroup.GroupItem it2 = (ProductGroup.GroupItem) b;
        if (it1.priority == it2.priority) {
            return 0;
        } else {
            return it1.priority > it2.priority ? 1 : -1;
        }
    }
}

/*
 * Keeps search terms newest first, with no case-insensitive duplicates and at most 50 entries, as
 * long as terms enter through add or moveToFront. The constructor copies its list unchanged. The
 * lookup overrides return false or -1 for non-String arguments before using the normal ArrayList
 * behaviour.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchHistoryList extends ArrayList<String> {
    public SearchHistoryList(List<String> elements) {
        super(elements);
        Intrinsics.checkNotNull(elements, "elements");
    }

    @Override
    public final boolean add(String obj) {
        // Always returns true, because moveToFront never rejects a term.
        return moveToFront(obj);
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof String)) {
            return false;
        }
        return super.contains((String) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.indexOf((String) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String) obj);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof String)) {
            return false;
        }
        return super.remove((String) obj);
    }

    @Override
    public final int size() {
        return super.size();
    }

    // Moves the term to the front, dropping a case-insensitive duplicate and keeping at most 50 entries.
    public final boolean moveToFront(String str) {
        Intrinsics.checkNotNull(str, "element");
        int selectionIndex = -1;
        Iterator<String> it = iterator();
        int index = 0;
        // Finds the first entry that equals str ignoring case and stops at that match or at the
        // end, so only one earlier copy is removed.
        do {
            if (it.hasNext()) {
                int currentIndex = index;
                index = currentIndex + 1;
                if (str.equalsIgnoreCase(it.next())) {
                    selectionIndex = currentIndex;
                    break;
                }
            } else {
                break;
            }
        } while (index >= 0);
        if (selectionIndex != -1) {
            // This is remove(int), so it removes by position rather than by value.
            remove(selectionIndex);
        }
        super.add(0, str);
        // One insert pushes a list already within the cap over it by one. For example, 50 entries
        // plus a new term make 51, and the oldest term at index 50 is dropped.
        if (size() > 50) {
            remove(50);
        }
        return true;
    }
}

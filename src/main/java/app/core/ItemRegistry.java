/*
 * Process-wide registry holding item slots by key, targeted items sorted by key, a set of unique
 * keys and a pending list, and it starts enabled. getInstance uses double-checked locking: the
 * volatile field lets callers skip the lock once the instance exists. The second null check inside
 * the lock stops concurrent first callers from each creating one.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

public class ItemRegistry {
    private static volatile ItemRegistry instance;
    private HashMap<Integer, ItemSlot> slots;
    private TreeMap<Integer, TargetedItem> sortedItems;
    private HashSet<Integer> uniqueKeys;
    private ArrayList<Object> pendingItems;
    public boolean enabled;

    private ItemRegistry() {
        this.slots = new HashMap<Integer, ItemSlot>();
        this.enabled = true;
        this.sortedItems = new TreeMap<Integer, TargetedItem>();
        this.uniqueKeys = new HashSet<Integer>();
        this.pendingItems = new ArrayList<Object>();
    }

    public static ItemRegistry getInstance() {
        if(instance == null) {
            synchronized (ItemRegistry.class) {
                if(instance == null) {
                    instance = new ItemRegistry();
                }
            }
        }
        return instance;
    }
}

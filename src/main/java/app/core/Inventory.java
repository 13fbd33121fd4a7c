/*
 * Holds SKU details and purchases keyed by string, and filters purchased SKUs by item type.
 */
package app.core;

import com.github.fenvedex.pay.me.model.ItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Inventory {
    /**
     * Both maps start empty and are public and mutable, so their contents are filled from outside
     * this class.
     */
    public final Map<String, SkuDetails> skus;
    public final Map<String, Purchase> purchases;

    public Inventory() {
        super();
        this.skus = new HashMap<String, SkuDetails>();
        this.purchases = new HashMap<String, Purchase>();
    }

    @Override
    public final String toString() {
        return "Inventory{skus=" + this.skus.values() + ", purchases=" + this.purchases.values() + '}';
    }

    public final List<String> getPurchaseSkus(final ItemType itemType) {
        final List<String> list = new ArrayList<String>();
        // Order follows HashMap iteration, so the returned list has no stable order and is empty
        // when nothing matches.
        for (final Purchase purchase : this.purchases.values()) {
            if (purchase.itemType == itemType) {
                list.add(purchase.sku);
            }
        }
        return list;
    }
}

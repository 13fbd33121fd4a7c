/*
 * Holds the product groups for one level and finds a benefit by its resource key across them.
 * groups and groupsByName start empty and are public and mutable, so callers fill them.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ProductCatalog {
    public final int level;
    public final List<ProductGroup> groups;
    public final HashMap<String, ProductGroup> groupsByName;

    public ProductCatalog(int level) {
        this.level = level;
        this.groups = new ArrayList<>();
        this.groupsByName = new HashMap<>();
    }

    /**
     * Scans groups in list order and returns the first benefit whose resourceKey equals
     * productKey, or null when none does.
     */
    public final GoldBenefit findProduct(String productKey) {
        Iterator<ProductGroup> iterator = this.groups.iterator();

        while (iterator.hasNext()) {
            for (GoldBenefit benefit : iterator.next().products) {
                if (benefit.resourceKey.equals(productKey)) {
                    return benefit;
                }
            }
        }

        return null;
    }
}

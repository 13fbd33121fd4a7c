/*
 * Describes a group of premium products with display data and a list of feature packages. The
 * constructor resolves the group's icon from the shared PremiumIconMap. Groups sort by their order
 * value, and hasInstalledFeature checks the device for any of the feature packages.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ProductGroup implements Comparable {

    public final String name;
    public final List<GoldBenefit> products;
    public final int order;
    public final String description;
    public final int iconRes;
    public boolean isVisible;
    public boolean isUnlocked;
    public final ArrayList<GroupItem> features;
    public Context appContext;

    /**
     * The icon key is "ic_premium_" plus the group name, so a null name looks up
     * "ic_premium_null". A missing map or key gives icon 0.
     */
    public ProductGroup(String groupName, String description, int order, Context appContext) {
        if (PremiumIconMap.instance == null) {
            PremiumIconMap.instance = new PremiumIconMap();
        }
        PremiumIconMap premiumIconMap = PremiumIconMap.instance;
        // Only the application context is kept, so the group holds no reference to an activity.
        this.appContext = appContext.getApplicationContext();
        this.name = groupName;
        this.order = order;
        this.features = new ArrayList<>();
        this.products = new ArrayList<>();
        this.description = description;
        String iconName = "ic_premium_".concat(String.valueOf(groupName));
        int iconResource;
        if (premiumIconMap.iconResources != null) {
            Integer iconId = premiumIconMap.iconResources.get(iconName);
            iconResource = iconId != null ? iconId.intValue() : 0;
        } else {
            iconResource = 0;
        }
        this.iconRes = iconResource;

    }

    /**
     * Sorts ascending by order: orders 1 and 3 give -2, which puts the first group ahead.
     */
    @Override
    public final int compareTo(Object o) {
        ProductGroup other = (ProductGroup) o;
        return this.order - other.order;
    }

    /**
     * Returns true as soon as one feature package has package info, and false for an empty feature
     * list.
     */
    public final boolean hasInstalledFeature() {
        for (GroupItem item : this.features) {
            if (PackageChecker.getPackageInfo(appContext, item.packageName) != null) {
                return true;
            }
        }
        return false;
    }

    public static final class GroupItem {

        public final String packageName;

        public final int priority;

        public final boolean optional;

        public GroupItem(String packageName, int priority, boolean optional) {
            this.packageName = packageName;
            this.priority = priority;
            this.optional = optional;
        }
    }
}

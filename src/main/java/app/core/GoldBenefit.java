/*
 * Builds one premium benefit entry from a group name and a resource key. The constructor derives
 * lookup keys, resolves the localized title and description through Android resource identifiers,
 * and takes icon and image ids from the shared PremiumIconMap. Entries sort by sortOrder.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;

import java.util.List;
import java.util.Locale;

public final class GoldBenefit implements Comparable {

    public final String    title;
    public final String    description;
    public final String            productGroup;
    public final int            sortOrder;

    public final String benefitKey;
    public final int    iconRes;
    public final String    resourceKey;
    public final List<String> products;
    public final int   imageRes;
    public GoldBenefit(String resourceKey, String group, int sortOrder, List<String> matchingProducts, Context context) {
        // Creates the shared icon map the first time any benefit is built.
        if (PremiumIconMap.instance == null) {
            PremiumIconMap.instance = new PremiumIconMap();
        }
        PremiumIconMap iconMap  = PremiumIconMap.instance;
        this.benefitKey = group + "_" + resourceKey;
        // Only resourceKey is lower-cased: group "web" with key "MuchMore" gives benefitKey
        // "web_MuchMore" and resourceKey "premium_web_muchmore".
        this.resourceKey = "premium_" + group + "_" + resourceKey.toLowerCase(Locale.US);
        this.productGroup = group;
        this.sortOrder = sortOrder;
        this.products = matchingProducts;


        int titleId = context.getResources().getIdentifier(this.resourceKey + "_title", "string", context.getPackageName());
        // A missing string resource does not fail: getIdentifier returns 0 and the title becomes
        // the bracketed key, e.g. "<premium_web_muchmore_title>", so the gap shows on screen.
        this.title = ((titleId != 0) ? context.getResources().getString(titleId) : "<" + this.resourceKey + "_title" + ">");
        int descriptionId = context.getResources().getIdentifier(this.resourceKey + "_description", "string", context.getPackageName());
        this.description = ((descriptionId != 0) ? context.getResources().getString(descriptionId) : "<" + this.resourceKey + "_description" + ">");

            // Icon and image keys share the lower-cased suffix with "ic_" or "img_" prefixes; an
            // absent key leaves the id at 0.
            Integer iconId = iconMap.iconResources != null
                    ? iconMap.iconResources.get("ic_premium_" + group + "_" + resourceKey.toLowerCase(Locale.US)) : null;
            this.iconRes = iconId != null ? iconId : 0;
            Integer imageId = iconMap.iconResources != null
                    ? iconMap.iconResources.get("img_premium_" + group + "_" + resourceKey.toLowerCase(Locale.US)) : null;
            this.imageRes = imageId != null ? imageId : 0;

    }

    @Override
    public final int compareTo(Object anotherBenefit) {
        // Throws ClassCastException for anything that is not a GoldBenefit; orders ascending by
        // sortOrder.
        GoldBenefit other = (GoldBenefit) anotherBenefit;
        return this.sortOrder - other.sortOrder;
    }

}

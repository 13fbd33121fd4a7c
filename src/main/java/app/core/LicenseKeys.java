package app.core;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * The gold products: the store's gold subscriptions of this app and the catalog of gold benefits,
 * read once from the bundled metadata and posted sticky on the EventBus.
 */
public final class LicenseKeys {
    private static LicenseKeys instance;
    private final String packageName;
    public ProductCatalog catalog;

    private LicenseKeys(Context context) {
        this.packageName = context.getPackageName();
        this.catalog = GoldUtils.parseMetadata(GoldUtils.readMetadataResource(context), context);
    }

    public static synchronized LicenseKeys getInstance(Context context) {
        if (instance == null) {
            instance = new LicenseKeys(context.getApplicationContext());
            if (instance.catalog != null) {
                EventBus.getDefault().postSticky(instance.catalog);
            }
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance(context);
    }

    /** The gold subscriptions' SKUs: a month and a year. */
    public static String[] getSkus() {
        return new String[]{instance.packageName + ".gold_1month", instance.packageName + ".gold_1year"};
    }

    public static String[] getProductIds() {
        return getSkus();
    }
}

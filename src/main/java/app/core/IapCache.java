/*
 * Caches in-app purchase data per SKU in the default SharedPreferences, under keys built from a
 * fixed prefix plus the SKU, for example iap.price.micros.gold_1. Every method is synchronized on
 * the instance, and each write commits synchronously. A null SKU makes reads return 0, false or
 * null, and makes writes and clear do nothing.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class IapCache {

    /**
     * Volatile, so a reassignment is seen by other threads.
     */
    public volatile SharedPreferences prefs;

    public IapCache(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns 0 both for a null SKU and for a SKU with no saved price.
     */
    public final synchronized long getPriceMicros(String sku) {
        if (sku == null) {
            return 0;
        }
        return this.prefs.getLong("iap.price.micros." + sku, 0L);
    }

    public final synchronized String getPurchasedToken(String sku) {
        if (sku == null) {
            return null;
        }
        return this.prefs.getString("iap.purchased.token." + sku, null);
    }

    public final synchronized boolean isVerified(String sku) {
        if (sku == null) {
            return false;
        }

        boolean value = this.prefs.getBoolean("iap.verified." + sku, false);
        return value;
    }

    /**
     * All five keys are committed in one edit. Passing null to putString removes the key, so a
     * null token, payload or order ID clears it.
     */
    public final synchronized void savePurchase(String sku, long purchasedAt, int timezoneOffset, String token, String developerPayload, String orderId) {
        if (sku != null) {
            this.prefs.edit().putString("iap.purchased.token." + sku, token).putLong("iap.purchased.at." + sku, purchasedAt).putInt("iap.purchased.at.timezone.offset." + sku, timezoneOffset).putString("iap.developer_payload." + sku, developerPayload).putString("iap.order_id." + sku, orderId).commit();
        }
    }

    public final synchronized void savePrice(String sku, String price, String currency, long priceMicros) {
        if (sku != null) {
            this.prefs.edit().putString("iap.price." + sku, price).putString("iap.price.currency." + sku, currency).putLong("iap.price.micros." + sku, priceMicros).commit();
        }
    }

    /**
     * Each key gets its own commit. The verified flag is always written as true, while the
     * purchased argument is what isPurchased returns later.
     */
    public final synchronized void saveVerification(String sku, boolean purchased, long verifiedAt) {
        if (sku != null) {
            this.prefs.edit().putLong("iap.verified.at." + sku, verifiedAt).commit();
            this.prefs.edit().putBoolean("iap.verified." + sku, true).commit();
            this.prefs.edit().putBoolean("iap.purchased." + sku, purchased).commit();
        }
    }

    public final synchronized boolean isPurchased(String sku) {
        if (sku == null) {
            return false;
        }
        return this.prefs.getBoolean("iap.purchased." + sku, false);
    }

    public final synchronized String getDeveloperPayload(String sku) {
        if (sku == null) {
            return null;
        }
        return this.prefs.getString("iap.developer_payload." + sku, null);
    }

    /** The user who bought the SKU: the purchase's developer payload names the buyer. */
    public final synchronized String getUserId(String sku) {
        return getDeveloperPayload(sku);
    }

    public final synchronized String getPrice(String sku) {
        if (sku == null) {
            return null;
        }
        return this.prefs.getString("iap.price." + sku, null);
    }

    /**
     * Price, currency and micros keys are not removed, so getPrice still answers after clear.
     */
    public final synchronized void clear(String sku) {
        if (sku == null) {
            return;
        }
        this.prefs.edit().remove("iap.verified." + sku).remove("iap.verified.at." + sku).remove("iap.redeemed." + sku).remove("iap.redeemed.at." + sku).remove("iap.purchased." + sku).remove("iap.purchased.at." + sku).remove("iap.purchased.at.timezone.offset." + sku).remove("iap.purchased.token." + sku).remove("iap.developer_payload." + sku).remove("iap.order_id." + sku).commit();
    }

    /**
     * Nothing in this class assigns it, so it stays null until it is set from outside.
     */
    public static IapCache instance = null;

    public final synchronized String getPriceCurrency(String sku) {
        if (sku == null) {
            return null;
        }
        return this.prefs.getString("iap.price.currency." + sku, null);
    }
}

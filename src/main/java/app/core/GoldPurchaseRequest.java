package app.core;

/**
 * A gold purchase sent for verification: the user, the subscription's duration in seconds, the
 * SKU, its price, the encoded receipt, when it was bought (ms, with the time zone's offset in
 * seconds) and the app that sold it.
 */
public final class GoldPurchaseRequest {
    final String userId;
    final long duration;
    final String sku;
    final String currency;
    final float price;
    final String receipt;
    final long purchasedAt;
    final int timezoneOffset;
    final String packageName;
    final String appVersion;

    public GoldPurchaseRequest(String userId, long duration, String sku, String currency, float price, String receipt,
            long purchasedAt, int timezoneOffset, String packageName, String appVersion) {
        this.userId = userId;
        this.duration = duration;
        this.sku = sku;
        this.currency = currency;
        this.price = price;
        this.receipt = receipt;
        this.purchasedAt = purchasedAt;
        this.timezoneOffset = timezoneOffset;
        this.packageName = packageName;
        this.appVersion = appVersion;
    }
}

package app.core;

/**
 * Uses its own "PurchasedGold" keys, separate from GoldTrackingState's "CurrentGold" keys. Fields
 * other than pageCount and purchaseMade default to null instead of "unknown".
 */
public final class PurchasedGoldState {
    public PreferenceObservable<Integer> pageCount = new PreferenceObservable<Integer>(Integer.class, "PurchasedGoldPageCount", 0);
    public PreferenceObservable<Boolean> purchaseMade = new PreferenceObservable<Boolean>(Boolean.class, "PurchasedGoldPurchaseMade", false);
    public PreferenceObservable<String> sku = new PreferenceObservable<String>(String.class, "PurchasedGoldSku", null);
    public PreferenceObservable<String> transactionId = new PreferenceObservable<String>(String.class, "PurchasedGoldTransactionId", null);
    public PreferenceObservable<String> purchaseScreen = new PreferenceObservable<String>(String.class, "PurchasedGoldPurchaseScreen", null);
    public PreferenceObservable<String> previousScreen = new PreferenceObservable<String>(String.class, "PurchasedGoldPreviousScreen", null);
    public PreferenceObservable<String> triggerScreen = new PreferenceObservable<String>(String.class, "PurchasedGoldTriggerScreen", null);
    public PreferenceObservable<String> trigger = new PreferenceObservable<String>(String.class, "PurchasedGoldTrigger", null);
}

/*
 * Holds the values recorded for a premium purchase: page count, a purchase-made flag, SKU,
 * transaction id, the purchase, previous and trigger screens, and the trigger. Each is an
 * observable with its own key and a default of 0, false or null. The keys differ from those in
 * GoldTrackingState, so both sets of values can exist side by side.
 */
package app.core;

public final class PurchasedGoldState {
    public PreferenceObservable<Integer> pageCount = new PreferenceObservable<Integer>(Integer.class, "PurchasedGoldPageCount", 0);
    public PreferenceObservable<Boolean> purchaseMade = new PreferenceObservable<Boolean>(Boolean.class, "PurchasedGoldPurchaseMade", false);
    public PreferenceObservable<String> sku = new PreferenceObservable<String>(String.class, "PurchasedGoldSku", (String) null);
    public PreferenceObservable<String> transactionId = new PreferenceObservable<String>(String.class, "PurchasedGoldTransactionId", (String) null);
    public PreferenceObservable<String> purchaseScreen = new PreferenceObservable<String>(String.class, "PurchasedGoldPurchaseScreen", (String) null);
    public PreferenceObservable<String> previousScreen = new PreferenceObservable<String>(String.class, "PurchasedGoldPreviousScreen", (String) null);
    public PreferenceObservable<String> triggerScreen = new PreferenceObservable<String>(String.class, "PurchasedGoldTriggerScreen", (String) null);
    public PreferenceObservable<String> trigger = new PreferenceObservable<String>(String.class, "PurchasedGoldTrigger", (String) null);
}

/*
 * Callback receiving the billing result and purchase when a purchase finishes.
 */
package app.core;

public interface PurchaseListener {
    void onPurchaseFinished(BillingResult billingResult, Purchase purchase);
}

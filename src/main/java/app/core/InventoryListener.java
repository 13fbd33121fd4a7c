/*
 * Callback delivering the billing result together with the loaded inventory.
 */
package app.core;

public interface InventoryListener {
    void onInventoryLoaded(BillingResult billingResult, Inventory inventory);
}

/*
 * Callback receiving the billing result once a consume operation finishes.
 */
package app.core;

public interface ConsumeListener {
    void onConsumeFinished(BillingResult billingResult);
}

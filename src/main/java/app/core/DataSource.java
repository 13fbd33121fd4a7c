/*
 * Supplies a BillingHelper to whoever holds an implementation.
 */
package app.core;

public interface DataSource {
    BillingHelper getData();
}

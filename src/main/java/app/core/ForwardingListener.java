/*
 * Pairs a response code and item type with an optional purchase listener, and passes each finished
 * purchase through unchanged to that listener when one is set.
 */
package app.core;

import com.github.fenvedex.pay.me.model.ItemType;

public final class ForwardingListener implements PurchaseListener {
    /**
     * Shared placeholder with code -1, UNKNOWN type and no target, so its callback does nothing.
     */
    static final ForwardingListener EMPTY;

    final int responseCode;

    final ItemType itemType;

    final PurchaseListener next;

    public ForwardingListener(final int responseCode, final ItemType itemType, final PurchaseListener next) {
        super();
        if (itemType == null) {
            throw new IllegalArgumentException("itemType cannot be null");
        }
        this.responseCode = responseCode;
        this.itemType = itemType;
        this.next = next;
    }

    @Override
    public final void onPurchaseFinished(final BillingResult billingResult, final Purchase purchase) {
        // A null next makes the callback a silent no-op rather than an error.
        if (this.next != null) {
            this.next.onPurchaseFinished(billingResult, purchase);
        }
    }

    static {
        EMPTY = new ForwardingListener(-1, ItemType.UNKNOWN, null);
    }
}

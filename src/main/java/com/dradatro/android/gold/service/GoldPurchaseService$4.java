/*
 * Receives the outcome of the purchase verification request sent by GoldPurchaseService. Both
 * onError and onSuccess pass the status code to handleVerificationResult, along with the SKU,
 * price and currency captured when the request was built, and then clear the shared verifying
 * flag.
 */
package com.dradatro.android.gold.service;

import at.dradatro.server.comm.resources.data.gold.v2.PurchaseGoldResponseV2;
import at.dradatro.server.comm.resources.data.gold.v2.PurchaseGoldResponseV2Data;

import app.core.Logger;
import app.core.ResultCallback2;

final class GoldPurchaseService$4
        implements ResultCallback2 {

    final GoldPurchaseService service;
    final String sku;
    final String currency;
    final float price;

    GoldPurchaseService$4(GoldPurchaseService service, String sku, float price, String currency) {
        this.service = service;
        this.sku = sku;
        this.price = price;
        this.currency = currency;
    }

    @Override
    public final void onError(final int n, final Exception ex, final String s) {
        Logger.tag("Gold").debug("verifyPurchase error");
        // No purchase id is passed, so a 200 status arriving here would be tracked through
        // trackCustomEventNoSource.
        GoldPurchaseService.handleVerificationResult(this.service, this.sku, this.price, this.currency, n, null);
        // Cleared only after the result has been handled, so isVerifying stays true until the
        // cache is updated and the sticky done event is posted.
        GoldPurchaseService.verifying = false;
    }

    @Override
    public final void onSuccess(final int n, final Object o) {
        Logger.tag("Gold").debug("verifyPurchase success");
        String s = null;
        // The id is taken only from a PurchaseGoldResponseV2 with non-null data; any other result
        // object leaves it null.
        if (o instanceof PurchaseGoldResponseV2) {
            final PurchaseGoldResponseV2Data data = ((PurchaseGoldResponseV2)o).getData();
            if (data != null) {
                s = data.getId();
            }
        }
        GoldPurchaseService.handleVerificationResult(this.service, this.sku, this.price, this.currency, n, s);
        GoldPurchaseService.verifying = false;
    }
}

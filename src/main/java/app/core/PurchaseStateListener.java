/*
 * Turns a premium-check result into a React Native purchase event. For premium users the bundle
 * carries the session's gold-since time, membership status and validity window; otherwise it
 * carries zeros and a null status.
 */
package app.core;

import android.os.Bundle;

import com.dradatro.android.gold.service.GoldPurchaseService;

public final class PurchaseStateListener implements SsoLogoutTask.Callback2 {
    private final GoldPurchaseService service;

    public PurchaseStateListener(GoldPurchaseService service) {
        this.service = service;
    }

    @Override
    public final void onResult(boolean isPremium) {
        long goldSince = 0L;
        String memershipStatus = null;
        long validFrom = 0L;
        long validTo = 0L;
        if (isPremium) {
            SsoSession ssoSession = SsoSession.getInstance();
            goldSince = ssoSession.goldSince.get();
            memershipStatus = ssoSession.membershipStatus.get();
            validFrom = ssoSession.premiumValidFrom.get();
            validTo = ssoSession.premiumValidTo.get();
        }
        Bundle bundle = ReactEvent.createSubscriptionBundle(goldSince, memershipStatus, validFrom, validTo);
        ReactNativeManager.getInstance().sendEvent(ReactEvent.UserPurchasedPremium.toString(), bundle);
    }
}

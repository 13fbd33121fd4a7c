package com.dradatro.android.gold.events;

/** Posted sticky on the EventBus once a purchase's verification answered, with its HTTP status. */
public class GoldPurchaseVerificationDoneEvent {
    public final int status;

    public GoldPurchaseVerificationDoneEvent(int status) {
        this.status = status;
    }
}

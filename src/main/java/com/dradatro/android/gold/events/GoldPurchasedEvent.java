package com.dradatro.android.gold.events;

/** Posted on the EventBus: a purchase is being verified (sticky until the answer). */
public class GoldPurchasedEvent {
}

package com.dradatro.android.gold.events;

/** Posted on the EventBus: the user's gold flag changed. */
public class GoldStateChangedEvent {
}

package com.dradatro.android.sixpack.events;

/**
 * The time to accept the extra mile ran out.
 */
public class ExtraMileCountdownFinishedEvent {
}

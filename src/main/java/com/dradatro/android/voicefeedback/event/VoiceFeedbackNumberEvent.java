package com.dradatro.android.voicefeedback.event;

import app.core.PrioritizedItem;

/**
 * A number for the voice coach to say.
 */
public class VoiceFeedbackNumberEvent extends PrioritizedItem {
    public final int number;

    public VoiceFeedbackNumberEvent(int number) {
        super(null);
        this.number = number;
    }
}

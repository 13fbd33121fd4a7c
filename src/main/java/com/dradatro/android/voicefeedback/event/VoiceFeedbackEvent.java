package com.dradatro.android.voicefeedback.event;

import app.core.PrioritizedItem;

/**
 * A voice coach cue by its clip name; an urgent cue is played at once instead of after the
 * queued ones.
 */
public class VoiceFeedbackEvent extends PrioritizedItem {
    public final String command;
    public final boolean urgent;

    public VoiceFeedbackEvent(String command) {
        this(command, false);
    }

    public VoiceFeedbackEvent(String command, boolean urgent) {
        super(null);
        this.command = command;
        this.urgent = urgent;
    }
}

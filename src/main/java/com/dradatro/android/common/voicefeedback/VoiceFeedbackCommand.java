package com.dradatro.android.common.voicefeedback;

import app.core.PrioritizedItem;

/**
 * One clip of the voice coach: its file name and the folder that holds it, a folder relative to
 * the app's assets or an absolute one.
 */
public class VoiceFeedbackCommand extends PrioritizedItem {
    public final String fileName;
    public final String folder;

    public VoiceFeedbackCommand(String fileName, String folder) {
        super(null);
        this.fileName = fileName;
        this.folder = folder;
    }

    public String getPath() {
        return folder + "/" + fileName;
    }
}

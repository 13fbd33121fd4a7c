package com.dradatro.android.voicefeedback.settings;

import app.core.PreferenceObservable;

/**
 * The voice coach's settings, stored under the vf_ keys.
 */
public final class VoiceFeedbackSettings {
    public static final String KEY_VOICE_FEEDBACK_VOLUME = "vf_volume";
    public static final int DEFAULT_VOLUME = 100;

    private static VoiceFeedbackSettings instance;

    public final PreferenceObservable<Integer> volume =
            new PreferenceObservable<>(Integer.class, KEY_VOICE_FEEDBACK_VOLUME, DEFAULT_VOLUME);

    private VoiceFeedbackSettings() {
    }

    public static synchronized VoiceFeedbackSettings get() {
        if (instance == null) {
            instance = new VoiceFeedbackSettings();
        }
        return instance;
    }
}

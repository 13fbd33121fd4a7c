package com.dradatro.android.voicefeedback.settings;

import android.content.Context;

import com.dradatro.android.voicefeedback.contentprovider.VoiceFeedbackContentProviderManager;

import java.util.Locale;

import app.core.PreferenceObservable;

/**
 * The voice coach's settings, stored under the vf_ keys.
 */
public final class VoiceFeedbackSettings {
    public static final String KEY_VOICE_FEEDBACK_VOLUME = "vf_volume";
    public static final String KEY_VOICE_FEEDBACK_ENABLED = "vf_enabled";
    public static final String KEY_VOICE_FEEDBACK_SELECTED_LANGUAGE_ID = "vf_selected_language_id";
    public static final int DEFAULT_VOLUME = 100;

    private static VoiceFeedbackSettings instance;

    public final PreferenceObservable<Integer> volume =
            new PreferenceObservable<>(Integer.class, KEY_VOICE_FEEDBACK_VOLUME, DEFAULT_VOLUME);
    /** Whether the voice coach speaks at all. */
    public final PreferenceObservable<Boolean> enabled =
            new PreferenceObservable<>(Boolean.class, KEY_VOICE_FEEDBACK_ENABLED, true);
    /** The chosen language's id in the language table; -1 until one is chosen. */
    public final PreferenceObservable<Integer> selectedLanguageId =
            new PreferenceObservable<>(Integer.class, KEY_VOICE_FEEDBACK_SELECTED_LANGUAGE_ID, -1);

    private VoiceFeedbackSettings() {
    }

    public static synchronized VoiceFeedbackSettings get() {
        if (instance == null) {
            instance = new VoiceFeedbackSettings();
        }
        return instance;
    }

    /**
     * The chosen language, or before a choice the device's when it is German and English
     * otherwise.
     */
    public VoiceFeedbackLanguageInfo getSelectedLanguageInfo(Context context) {
        String deviceLanguage = Locale.GERMAN.getLanguage().equals(Locale.getDefault().getLanguage())
                ? Locale.GERMAN.getLanguage() : Locale.ENGLISH.getLanguage();
        VoiceFeedbackLanguageInfo fallback = null;
        for (VoiceFeedbackLanguageInfo info : VoiceFeedbackContentProviderManager.getInstance(context).getLanguageInfos()) {
            if (info.getId() == selectedLanguageId.get()) {
                return info;
            }
            if (deviceLanguage.equals(info.language)) {
                fallback = info;
            }
        }
        return fallback;
    }
}

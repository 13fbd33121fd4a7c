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

    /** The selected language as last read, and the choice (id and device language) it was read for. */
    private VoiceFeedbackLanguageInfo selectedLanguage;
    private String selectedLanguageKey;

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
    public synchronized VoiceFeedbackLanguageInfo getSelectedLanguageInfo(Context context) {
        String deviceLanguage = Locale.GERMAN.getLanguage().equals(Locale.getDefault().getLanguage())
                ? Locale.GERMAN.getLanguage() : Locale.ENGLISH.getLanguage();
        // the voice service asks for each clip it queues: the table is read once per choice
        String key = selectedLanguageId.get() + "/" + deviceLanguage;
        if (key.equals(selectedLanguageKey)) {
            return selectedLanguage;
        }
        VoiceFeedbackLanguageInfo fallback = null;
        for (VoiceFeedbackLanguageInfo info : VoiceFeedbackContentProviderManager.getInstance(context).getLanguageInfos()) {
            if (info.getId() == selectedLanguageId.get()) {
                fallback = info;
                break;
            }
            if (deviceLanguage.equals(info.language)) {
                fallback = info;
            }
        }
        selectedLanguageKey = key;
        selectedLanguage = fallback;
        return fallback;
    }
}

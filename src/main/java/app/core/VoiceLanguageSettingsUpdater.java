/*
 * Applies the language held in the listener's selectedLanguageInfo. It stores the language id in
 * the settings, fires the change notification, and then sets the voice preference's summary and
 * value. The preference value is the same id as a string, so it matches what the settings hold.
 */
package app.core;

import com.dradatro.android.voicefeedback.preference.VoiceFeedbackLanguagePreferenceChangeListener;
import com.dradatro.android.voicefeedback.preference.VoiceFeedbackLanguagePreferenceChangeListener$1;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

public final class VoiceLanguageSettingsUpdater implements Runnable {

    private final VoiceFeedbackLanguagePreferenceChangeListener$1 listener;
    private final VoiceFeedbackSettings settings;

    public VoiceLanguageSettingsUpdater(final VoiceFeedbackLanguagePreferenceChangeListener$1 listener,
                                        final VoiceFeedbackSettings settings) {
        this.listener = listener;
        this.settings = settings;
    }

    @Override
    public final void run() {
        // selectedLanguageInfo must be non-null by the time this runs.
        settings.selectedLanguageId.set(Integer.valueOf(this.listener.this$0.selectedLanguageInfo.getId()));
        settings.selectedLanguageId.notifyChanged();
        this.listener.this$0.voicePreference.setSummary(VoiceFeedbackLanguagePreferenceChangeListener.getVfSummary(this.listener.this$0.selectedLanguageInfo, this.listener.this$0.activity));
        this.listener.this$0.voicePreference.setValue(String.valueOf(this.listener.this$0.selectedLanguageInfo.getId()));
    }
}

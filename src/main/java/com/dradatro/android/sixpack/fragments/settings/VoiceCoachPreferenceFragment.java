package com.dradatro.android.sixpack.fragments.settings;

import android.app.Activity;
import android.preference.PreferenceScreen;

import com.dradatro.android.common.ui.RtSeekBarDialogPreference;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

/**
 * The voice coach part of the settings, built from R.xml.pref_voice_coach: the coach's volume.
 */
public class VoiceCoachPreferenceFragment extends BasePreferenceFragment {
    public static class VoiceCoachPreferenceHolder {
        public RtSeekBarDialogPreference volume;
    }

    private final VoiceCoachPreferenceHolder preferenceHolder = new VoiceCoachPreferenceHolder();

    public static void initializeVoiceCoachPreferences(VoiceCoachPreferenceHolder holder, PreferenceScreen rootScreen, Activity activity) {
        holder.volume.setSuffix("%");
    }

    public static void injectVoiceCoachPreferences(VoiceCoachPreferenceHolder holder, PreferenceScreen rootScreen) {
        holder.volume = (RtSeekBarDialogPreference) rootScreen.findPreference(VoiceFeedbackSettings.KEY_VOICE_FEEDBACK_VOLUME);
    }

    @Override
    protected void initializePreferences() {
        initializeVoiceCoachPreferences(preferenceHolder, getPreferenceScreen(), getActivity());
    }

    @Override
    protected void injectPreferences() {
        addPreferencesFromResource(R.xml.pref_voice_coach);
        injectVoiceCoachPreferences(preferenceHolder, getPreferenceScreen());
    }
}

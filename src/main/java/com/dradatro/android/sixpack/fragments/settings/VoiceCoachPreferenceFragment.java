/*
 * Builds the voice coach settings in two steps tied to the fragment lifecycle. From onCreate,
 * injectPreferences inflates the XML and looks up the volume and language preferences by key into
 * a holder. Once the list is bound, initializePreferences fills them in. The two static methods
 * take the holder and a root screen, so any screen holding the same keys can run them in the same
 * order.
 */
package com.dradatro.android.sixpack.fragments.settings;

import android.app.Activity;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;

import com.dradatro.android.common.ui.RtSeekBarDialogPreference;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.voicefeedback.contentprovider.VoiceFeedbackContentProviderManager;
import com.dradatro.android.voicefeedback.preference.VoiceFeedbackLanguagePreferenceChangeListener;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackLanguageInfo;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

import java.util.List;

/**
 * The voice coach part of the settings, built from R.xml.pref_voice_coach: the coach on or off,
 * its language and its volume.
 */
public class VoiceCoachPreferenceFragment extends BasePreferenceFragment {
    public static class VoiceCoachPreferenceHolder {
        public RtSeekBarDialogPreference volume;
        public ListPreference language;
    }

    private final VoiceCoachPreferenceHolder preferenceHolder = new VoiceCoachPreferenceHolder();

    /**
     * Needs the holder filled by injectVoiceCoachPreferences first, otherwise holder.volume is
     * null and this line throws NullPointerException.
     */
    public static void initializeVoiceCoachPreferences(VoiceCoachPreferenceHolder holder, PreferenceScreen rootScreen, Activity activity) {
        holder.volume.setSuffix("%");
        List<VoiceFeedbackLanguageInfo> languages = VoiceFeedbackContentProviderManager.getInstance(activity).getLanguageInfos();
        // Two parallel arrays where position i is one language. A language with id 3 at index 0
        // gives names[0] its summary text and ids[0] the string "3".
        CharSequence[] names = new CharSequence[languages.size()];
        CharSequence[] ids = new CharSequence[languages.size()];
        for (int i = 0; i < languages.size(); i++) {
            names[i] = VoiceFeedbackLanguagePreferenceChangeListener.getVfSummary(languages.get(i), activity);
            ids[i] = String.valueOf(languages.get(i).getId());
        }
        holder.language.setEntries(names);
        holder.language.setEntryValues(ids);
        VoiceFeedbackLanguageInfo selected = VoiceFeedbackSettings.get().getSelectedLanguageInfo(activity);
        // Set as the id string, so it matches the entryValues filled above.
        holder.language.setValue(String.valueOf(selected.getId()));
        holder.language.setSummary(VoiceFeedbackLanguagePreferenceChangeListener.getVfSummary(selected, activity));
        holder.language.setOnPreferenceChangeListener(new VoiceFeedbackLanguagePreferenceChangeListener(activity, holder.language));
    }

    public static void injectVoiceCoachPreferences(VoiceCoachPreferenceHolder holder, PreferenceScreen rootScreen) {
        // Each cast fails with ClassCastException if the XML declares another preference type
        // there. A key missing from the screen leaves the holder field null.
        holder.volume = (RtSeekBarDialogPreference) rootScreen.findPreference(VoiceFeedbackSettings.KEY_VOICE_FEEDBACK_VOLUME);
        holder.language = (ListPreference) rootScreen.findPreference("vf_selected_language");
    }

    @Override
    protected void initializePreferences() {
        initializeVoiceCoachPreferences(preferenceHolder, getPreferenceScreen(), getActivity());
    }

    @Override
    protected void injectPreferences() {
        // Must run before the lookup below, because the screen only exists once the first resource
        // is added.
        addPreferencesFromResource(R.xml.pref_voice_coach);
        injectVoiceCoachPreferences(preferenceHolder, getPreferenceScreen());
    }
}

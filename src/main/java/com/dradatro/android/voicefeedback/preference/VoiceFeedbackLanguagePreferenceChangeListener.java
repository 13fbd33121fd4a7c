package com.dradatro.android.voicefeedback.preference;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;

import com.dradatro.android.voicefeedback.R;
import com.dradatro.android.voicefeedback.contentprovider.VoiceFeedbackContentProviderManager;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackLanguageInfo;

import java.util.Locale;

/**
 * The voice coach's language choice: a language whose clips are here is selected at once, any
 * other one is downloaded first and selected once its clips are stored.
 */
public class VoiceFeedbackLanguagePreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final Activity activity;
    public final ListPreference voicePreference;
    public VoiceFeedbackLanguageInfo selectedLanguageInfo;
    final Handler handler = new Handler(Looper.getMainLooper());

    public VoiceFeedbackLanguagePreferenceChangeListener(Activity activity, ListPreference voicePreference) {
        this.activity = activity;
        this.voicePreference = voicePreference;
    }

    /** The language's name, and for one that is not here yet, that choosing it downloads it. */
    public static String getVfSummary(VoiceFeedbackLanguageInfo info, Context context) {
        String name = new Locale(info.language).getDisplayLanguage(Locale.getDefault());
        return info.isAvailable.get() ? name : context.getString(R.string.vfb__language_to_download, name);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        int id = Integer.parseInt(String.valueOf(newValue));
        for (VoiceFeedbackLanguageInfo info : VoiceFeedbackContentProviderManager.getInstance(activity).getLanguageInfos()) {
            if (info.getId() == id) {
                selectedLanguageInfo = info;
            }
        }
        if (selectedLanguageInfo == null) {
            return false;
        }
        VoiceFeedbackLanguagePreferenceChangeListener$1 download = new VoiceFeedbackLanguagePreferenceChangeListener$1(this);
        if (selectedLanguageInfo.isAvailable.get()) {
            download.selected();
        } else {
            new Thread(download, "VoiceLanguageDownload").start();
        }
        // the choice is stored once the language can be spoken
        return false;
    }
}

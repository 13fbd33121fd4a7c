package com.dradatro.android.common.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Expert mode lets the server URLs stored in the settings take the place of the built-in ones.
 */
public class ExpertModeProviderActivity extends Activity {

    /** The setting that turns expert mode on. */
    public static final String KEY_EXPERT_MODE = "expertModeEnabled";

    public static boolean isExpertModeEnabled(Context context) {
        return context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_EXPERT_MODE, false);
    }
}

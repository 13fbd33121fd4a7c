/*
 * Looks up voice feedback language entries from the content provider manager in three ways: by
 * index, by system name with an index fallback, or as the whole list. Each entry it returns has
 * its f flag set to false whenever l.a, given the current application context, returns false for
 * it.
 */
package com.dradatro.android.sixpack.settings;

import android.content.Context;

import com.dradatro.android.common.i.e;
import com.dradatro.android.common.i.g;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.sixpack.contentprovider.voicefeedback.VoiceFeebackContentProviderManager;
import com.dradatro.android.sixpack.f.l;

import java.util.List;

public class SixpackVoiceFeedbackSettings extends g {
    @Override
    public e a(Integer index) {
        Context context = DradatroBaseApplication.a();
        e lang = VoiceFeebackContentProviderManager.getInstance(context).getLanguageInfo(index);
        if (lang != null) {
            if (!l.a(context, lang)) {
                lang.f.set(false);
            }
        }

        return lang;
    }

    @Override
    public e a(String systemName, int fallbackIndex) {
        Context context = DradatroBaseApplication.a();
        e lang = VoiceFeebackContentProviderManager.getInstance(context).getLanguageInfo(systemName);
        if (lang == null) {
            // An unknown system name falls back to the index lookup, which runs the same l.a
            // check, so the check below handles only a name match.
            return a(Integer.valueOf(fallbackIndex));
        }
        if (lang != null) {
            if (!l.a(context, lang)) {
                lang.f.set(false);
            }
        }

        return lang;
    }

    public List<e> b() {
        Context context = DradatroBaseApplication.a();
        List<e> infos = VoiceFeebackContentProviderManager.getInstance(context).getLanguageInfos();
        // Entries are changed in place and the same list object is returned; an empty list comes
        // back unchanged.
        for (e info : infos) {
            if (!l.a(context, info)) {
                info.f.set(false);
            }
        }

        List<e> result = infos;
        return result;
    }
}

/*
 * Abstract base for voice feedback preferences. Each b field is built from its value type, a key
 * constant and a default value. selectedLanguageInfo derives the active language entry from the
 * stored id, falling back to the deprecated language code, then to the locale default, then to
 * English. Subclasses supply the language catalogue through init and the getLanguageInfo
 * overloads. Both the default id and the derived entry call those overloads, so the overloads must
 * answer whenever either value is evaluated.
 */
package com.dradatro.android.common.viewmodel;

import android.content.Context;

import com.dradatro.android.common.util.b.b;
import com.dradatro.android.common.util.c.a;

import gueei.binding.DependentObservable;
import gueei.binding.IObservable;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public abstract class VoiceFeedbackSettings implements Serializable {
	public static final String KEY_VOICE_FEEDBACK_ENABLED = "vf_enabled";
	public static final String KEY_VOICE_SHORT_FEEDBACK = "vf_short_feedback";
	public static final String KEY_VOICE_FEEDBACK_VOLUME = "vf_volume";
	public static final String KEY_VOICE_FEEDBACK_SELECTED_LANGUAGE = "vf_selected_language";
	public static final String KEY_VOICE_FEEDBACK_SELECTED_LANGUAGE_ID = "vf_selected_language_id";

	private static final long serialVersionUID = -6258062250413748722L;

	public static final int DEFAULT_VOLUME = 100;
	public static final int DEFAULT_TIME_INTERVAL = 0;

	public b<Boolean> enabled;
	public b<Boolean> shortFeedback;
	public b<Integer> volume;
	/**
	 * @deprecated use {@link #selectedLanguageId}
	 */
	@Deprecated
	public b<String> selectedLanguage;
	public b<Integer> selectedLanguageId;

	public DependentObservable<VoiceFeedbackLanguageInfo> selectedLanguageInfo;

	public VoiceFeedbackSettings() {
		this.enabled = new b<Boolean>(Boolean.class, VoiceFeedbackSettings.KEY_VOICE_FEEDBACK_ENABLED, Boolean.valueOf(true));
		this.shortFeedback = new b<Boolean>(Boolean.class, VoiceFeedbackSettings.KEY_VOICE_SHORT_FEEDBACK, Boolean.valueOf(false));
		this.volume = new b<Integer>(Integer.class, VoiceFeedbackSettings.KEY_VOICE_FEEDBACK_VOLUME, DEFAULT_VOLUME);

		// The default code is German only when the device locale's language is German, otherwise
		// English; getDefaultValue below applies the same rule to the id.
		String lang = Locale.getDefault().getLanguage().equals(Locale.GERMAN.getLanguage()) ? Locale.GERMAN.getLanguage() : Locale.ENGLISH.getLanguage();
		this.selectedLanguage = new b<String>(String.class, KEY_VOICE_FEEDBACK_SELECTED_LANGUAGE, lang);

		// The -1 passed here is replaced by getDefaultValue. It looks up the type-1 English entry,
		// or the German one on a German locale, and returns -1 only when that lookup finds
		// nothing.
		this.selectedLanguageId = new b<Integer>(Integer.class, KEY_VOICE_FEEDBACK_SELECTED_LANGUAGE_ID, -1) {
			@Override
			public Integer getDefaultValue() {
				VoiceFeedbackLanguageInfo info = getLanguageInfo(Locale.ENGLISH.getLanguage(), 1);
				if (Locale.getDefault().getLanguage().equals(Locale.GERMAN.getLanguage())) {
					info = getLanguageInfo(Locale.GERMAN.getLanguage(), 1);
				}

				a.a("VoiceFeedbackSettings", "VoiceFeedbackSettings::selectedLanguageId, getDefaultValue: " + (info != null ? info.toString() : ""));
				return info != null ? info.getId() : -1;
			}
		};

		// Recomputed from the values of selectedLanguageId and selectedLanguage. The id is tried
		// first, and the language code is used only if the id yields no entry.
		this.selectedLanguageInfo = new DependentObservable<VoiceFeedbackLanguageInfo>(VoiceFeedbackLanguageInfo.class, new IObservable[] { selectedLanguageId, selectedLanguage }) {

			@Override
			public VoiceFeedbackLanguageInfo calculateValue(Object... args) throws Exception {
				VoiceFeedbackLanguageInfo info = null;

				if (args != null) {
					// first priority: from id
					for (Object arg : args) {
						// Only the first Integer is tried. The break ends the loop even when its
						// lookup returns null, which leaves the decision to the language code.
						if (arg instanceof Integer) {
							info = getLanguageInfo((Integer) arg);
							if (info != null) {
								a.a("VoiceFeedbackSettings", "VoiceFeedbackSettings::selectedLanguageInfo, calculateValue: used id: " + info.getId() + " isAvailable: " + info.isAvailable.get());
							}
							break;
						}
					}

					// second priority: from language
					if (info == null) {
						// Reached when the id is absent or unknown; the first String value is
						// looked up as a type-1 entry.
						for (Object arg : args) {
							if (arg instanceof String) {
								String selectedLanguage = (String) arg;
								info = getLanguageInfo(selectedLanguage, 1);
								a.a("VoiceFeedbackSettings", "VoiceFeedbackSettings::selectedLanguageInfo, calculateValue: used language");
								break;
							}
						}
					}
				}

				// use system default language
				if (info == null || !info.isAvailable.get()) {
					// An entry that exists but is unavailable is also replaced. For example, an
					// unavailable stored id falls to the locale default id, and then to English if
					// that entry is missing or also unavailable.
					info = getLanguageInfo(selectedLanguageId.getDefaultValue());
					if (info == null || !info.isAvailable.get()) {
						// use english
						info = getLanguageInfo(Locale.ENGLISH.getLanguage(), 1);
					}
				}

				// The English fallback is returned without an availability check and is null if
				// the subclass has no type-1 English entry.
				return info;
			}

		};
	}

	public abstract void init(Context context);

	public abstract List<VoiceFeedbackLanguageInfo> getLanguageInfos();

	public abstract VoiceFeedbackLanguageInfo getLanguageInfo(Integer id);

	/**
	 * Every lookup by language code in this class passes type 1.
	 */
	public abstract VoiceFeedbackLanguageInfo getLanguageInfo(String language, int type);

}

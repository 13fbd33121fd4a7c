package com.dradatro.android.voicefeedback.settings;

import gueei.binding.Observable;

/**
 * One voice coach language: whether its voice data is there, whether it ships with the app, and
 * the version of the data installed.
 */
public class VoiceFeedbackLanguageInfo {
    /** The version of the voice data that this app version ships for its built-in languages. */
    public static final int BUILT_IN_VERSION = 1;

    private final int id;
    /** The language's code, such as "en"; its clips lie in the folder of that name. */
    public String language;
    public final Observable<Boolean> isAvailable = new Observable<>(Boolean.class, false);
    public final Observable<Boolean> isBuiltIn = new Observable<>(Boolean.class, false);
    public final Observable<Integer> version = new Observable<>(Integer.class, 0);

    public VoiceFeedbackLanguageInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The version of this language's voice data that the app ships, 0 when it ships none. */
    public int getCurrentVersionOfLanguage() {
        return isBuiltIn.get() ? BUILT_IN_VERSION : 0;
    }
}

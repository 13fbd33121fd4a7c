/*
 * Reads once, when built, whether the external music player option is on in preferences, and
 * builds explicit service intents that carry an integer action code for that player.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

public final class MusicPlayerController {
    public final Context context;
    public final boolean musicPlayerAvailable;

    public MusicPlayerController(Context context) {
        this.context = context;
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        musicPlayerAvailable = SettingsHolder.appPreferences.useDradatroMusic.get();
    }

    /**
     * Each intent targets one fixed package and sets load_last_played to false; callers add any
     * extras and start it as a service.
     */
    public static Intent createControlIntent(int action) {
        Intent intent = new Intent("com.dradatro.musicplayer.control");
        intent.setPackage("com.dradatro.android.music");
        intent.putExtra("action", action);
        intent.putExtra("load_last_played", false);
        return intent;
    }
}

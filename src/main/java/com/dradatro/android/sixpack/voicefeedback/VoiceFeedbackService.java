/*
 * Turns bus events into queued audio playback. On creation it starts a VoiceFeedbackManager
 * worker, and then RTService's onCreate registers it on the default EventBus. Each
 * VoiceFeedbackEvent becomes an mp3 file of the selected language that is queued or played at
 * once. A language-specific TTSEngine splits each VoiceFeedbackNumberEvent into word commands
 * queued at priority 4000. The language is read from VoiceFeedbackSettings on every call, so a
 * settings change applies to the next event.
 */
package com.dradatro.android.sixpack.voicefeedback;

import com.dradatro.android.common.voicefeedback.EnglishTTSEngine;
import com.dradatro.android.common.voicefeedback.FrenchTTSEngine;
import com.dradatro.android.common.voicefeedback.GermanTTSEngine;
import com.dradatro.android.common.voicefeedback.ItalianTTSEngine;
import com.dradatro.android.common.voicefeedback.JapaneseTTSEngine;
import com.dradatro.android.common.voicefeedback.SpainTTSEngine;
import com.dradatro.android.common.voicefeedback.TTSEngine;
import com.dradatro.android.common.voicefeedback.VoiceFeedbackCommand;
import com.dradatro.android.common.voicefeedback.VoiceFeedbackManager;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackNumberEvent;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackLanguageInfo;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.Logger;

public class VoiceFeedbackService extends RTService {
    private static final String TAG = "SixpackVoiceFeedbackService";
    private final VoiceFeedbackSettings settings = VoiceFeedbackSettings.get();
    private VoiceFeedbackManager voiceFeedbackManager;

    public VoiceFeedbackService() {
        // Passes 3600000 as stopSelfTimeout instead of the base default of 5000.
        super("SixpackVoiceFeedbackThread", 3600000);
    }

    private VoiceFeedbackCommand createVoiceCommandFromString(String command, boolean fullCommand) {
        VoiceFeedbackCommand vfCommand = null;
        // A null or empty command yields null, and callers must check for that.
        if (command != null && !command.equals("")) {
            if (fullCommand) {
                File file = new File(command);
                // With fullCommand the string is a file path, and a missing file or a directory
                // yields null. Example: "/x/y/beep.mp3" becomes name "beep.mp3" in folder "/x/y".
                if (file.exists() && !file.isDirectory()) {
                    Logger.debug(TAG, "createVoiceCommandFromString, isFullCommand: name: " + file.getName() + " path: " + file.getParent());
                    vfCommand = new VoiceFeedbackCommand(file.getName(), file.getParent());
                }
            } else {
                String path;
                // Example: command "go" becomes "go.mp3" in "audio/<system name>", relative to the
                // assets when the language ships with the app, otherwise under the app's files.
                if (isLanguageStoredInternal()) {
                    path = "audio";
                } else {
                    path = getApplicationContext().getFilesDir().getPath() + File.separator + "audio";
                }
                if (path != null) {
                    path = path + File.separator + getSelectedLanguageSystemName();
                    vfCommand = new VoiceFeedbackCommand(command + ".mp3", path);
                }
            }
        }
        return vfCommand;
    }

    private String getSelectedLanguage() {
        String locale = selectedLanguageInfo().language;
        Logger.debug("VoiceFeedbackService", "VoiceFeedbackService::getSelectedLanguage: " + locale);
        return locale;
    }

    private String getSelectedLanguageSystemName() {
        // Reads the same language field as getSelectedLanguage, so the audio folder is named after
        // the language code, e.g. "audio/de".
        String systemName = selectedLanguageInfo().language;
        Logger.debug("VoiceFeedbackService", "VoiceFeedbackService::getSelectedLanguageSystemName: " + systemName);
        return systemName;
    }

    private TTSEngine getTTSEngine() {
        TTSEngine engine;
        // Each branch reads the settings again. Codes compare ignoring case, and "pt", "zh" and
        // any unlisted code all get the English engine.
        if (getSelectedLanguage().equalsIgnoreCase("de")) {
            engine = new GermanTTSEngine();
        } else if (getSelectedLanguage().equalsIgnoreCase("en")) {
            engine = new EnglishTTSEngine();
        } else if (getSelectedLanguage().equalsIgnoreCase("fr")) {
            engine = new FrenchTTSEngine();
        } else if (getSelectedLanguage().equalsIgnoreCase("es")) {
            engine = new SpainTTSEngine();
        } else if (getSelectedLanguage().equalsIgnoreCase("it")) {
            engine = new ItalianTTSEngine();
        } else if (getSelectedLanguage().equalsIgnoreCase("ja")) {
            engine = new JapaneseTTSEngine();
        } else if (getSelectedLanguage().equalsIgnoreCase("pt")) {
            engine = new EnglishTTSEngine();
        } else if (getSelectedLanguage().equalsIgnoreCase("zh")) {
            engine = new EnglishTTSEngine();
        } else {
            engine = new EnglishTTSEngine();
        }
        Logger.debug("sixpack", "VoiceFeedbackService::getTTSEngine, engineType: " + engine.getClass().getSimpleName());
        return engine;
    }

    private boolean isLanguageStoredInternal() {
        // True selects the asset-relative "audio" path in createVoiceCommandFromString; false
        // selects the app's files directory.
        return selectedLanguageInfo().isBuiltIn.get().booleanValue();
    }

    private VoiceFeedbackLanguageInfo selectedLanguageInfo() {
        // Fetched fresh on every call; nothing is cached here.
        return this.settings.getSelectedLanguageInfo(getApplicationContext());
    }

    @Override // android.app.Service
    public void onCreate() {
        Logger.debug(TAG, "onCreate");
        // The manager and its thread must exist before super.onCreate, because that call registers
        // this service on the EventBus. An event delivered before this point would find
        // voiceFeedbackManager still null.
        this.voiceFeedbackManager = new VoiceFeedbackManager(getApplicationContext());
        this.voiceFeedbackManager.startVoiceFeedbackThread();
        super.onCreate();
    }

    @Override // android.app.Service
    public void onDestroy() {
        // super.onDestroy unregisters from the bus first, so no further events are delivered
        // before the manager is stopped and cleared.
        super.onDestroy();
        Logger.debug(TAG, "onDestroy");
        if (this.voiceFeedbackManager != null && this.voiceFeedbackManager.isVoiceFeedbackThreadRunning()) {
            this.voiceFeedbackManager.stopVoiceFeedbackThread();
        }
        this.voiceFeedbackManager = null;
    }

    /**
     * POSTING runs the handler on the thread that posts the event, so queuing happens
     * synchronously in the caller's thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(VoiceFeedbackEvent voiceFeedbackEvent) {
        if (voiceFeedbackEvent != null) {
            // "STOP", in any case, stops playback and queues nothing.
            if (voiceFeedbackEvent.command.equalsIgnoreCase("STOP")) {
                this.voiceFeedbackManager.stopPlayback();
                return;
            }
            VoiceFeedbackCommand command = createVoiceCommandFromString(voiceFeedbackEvent.command, false);
            if (command == null) {
                return;
            }
            // The event's priority is carried over to the queued command.
            command.setPriority(voiceFeedbackEvent.getPriority());
            // An urgent command goes to the front and plays; otherwise it is appended.
            if (voiceFeedbackEvent.urgent) {
                this.voiceFeedbackManager.pushFrontAndPlay(command, false);
            } else {
                this.voiceFeedbackManager.addCommand(command, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(VoiceFeedbackNumberEvent voiceFeedbackNumberEvent) {
        // createNumberCommand splits the number into word names. Each word is resolved like a
        // plain command and always appended with priority 4000, never played as urgent.
        for (String numberString : getTTSEngine().createNumberCommand(voiceFeedbackNumberEvent.number)) {
            VoiceFeedbackCommand command = createVoiceCommandFromString(numberString, false);
            command.setPriority(4000);
            this.voiceFeedbackManager.addCommand(command, false);
        }
    }

    @Override // com.dradatro.android.sixpack.voicefeedback.RTService
    protected void registerEvent() {
        // Called from RTService.onCreate, which delivers events to the @Subscribe methods above.
        EventBus.getDefault().register(this);
    }

    @Override // com.dradatro.android.sixpack.voicefeedback.RTService
    protected void unregisterEvent() {
        EventBus.getDefault().unregister(this);
    }

    @Override // com.dradatro.android.sixpack.voicefeedback.RTService
    protected boolean useWakeLock() {
        // Returns true to request a wake lock through RTService's abstract contract.
        return true;
    }
}

/*
 * Application subclass that adds app-specific steps to the BaseApplication startup hooks. It
 * creates the push tag tracker, applies first-start defaults and reports an install event. On a
 * version change it sets the forceFbLogin preference, renames old voice folders and refreshes the
 * versions of built-in voice languages. initialize runs the superclass first, then registers
 * MainActivity as the drawer activity and starts tracking and the video helper.
 */
package app.core;

import android.app.Application;

import com.dradatro.android.voicefeedback.contentprovider.VoiceFeedbackContentProviderManager;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackLanguageInfo;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;
import com.dradatro.android.webservice.Webservice;

import java.io.File;
import java.util.List;

public final class SixpackApplication extends BaseApplication {
    /**
     * Renames voices/sixpack/<code> under the voice data path to <code>1, so fr becomes fr1. This
     * happens only if the source is a directory and the target does not exist, so an earlier
     * backup is not overwritten. Exceptions are ignored, and the result of renameTo is not
     * checked.
     */
    private static void backupVoiceFolder(String str) {
        try {
            String str2 = new StringBuilder(String.valueOf(FileHelper.getVoiceDataPath())).append(File.separator).append("voices").append(File.separator).append("sixpack").append(File.separator).toString();
            File file = new File(str2 + File.separator + str + File.separator);
            if (file.isDirectory()) {
                File target = new File(str2 + File.separator + str.concat("1") + File.separator);
                if (!target.exists()) {
                    file.renameTo(target);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void initAnalytics(Application application) {
        // Only creates the PushTagsProvider instance with the application context, so later
        // getInstance2 calls reuse it.
        PushTagsProvider.getInstance2(application);
    }

    @Override
    public final void handleAppStart(Application application, int i) {
        super.handleAppStart(application, i);
        // When the count argument is 0, the voice volume goes to 100 and the remind-me-later
        // prompt is turned off. An app_install event with the current time is also sent, and its
        // callback only logs the result.
        if (i == 0) {
            VoiceFeedbackSettings.get().volume.set(Integer.valueOf(100));
            if (PreferenceHolder.sessionPreferences == null) {
                PreferenceHolder.sessionPreferences = new SessionPreferences();
            }
            PreferenceHolder.sessionPreferences.showRemindMeLater.set(Boolean.valueOf(false));
            long currentTimeMillis = System.currentTimeMillis();
            Webservice.reportEvent(new AppEventRequest("app_install", currentTimeMillis), new ResultCallback2() {
                @Override
                public final void onError(int i, Exception e, String str) {
                    Logger.tag("sixpack").e(e, "SixpackApplication::checkAppStartCound, reportInstallApp - error");
                }

                @Override
                public final void onSuccess(int i, Object obj) {
                    Logger.tag("sixpack").d("SixpackApplication::checkAppStartCound, reportInstallApp - success");
                }
            });
        }
    }

    @Override
    public final void reportPreviousAppVersion(Application application, int i, int i2) {
        // forceFbLogin is set true only when three things hold: the lite package name, a login
        // type of 2, and a first version argument whose last three digits are below 19 (2018 %
        // 1000 = 18 qualifies). In every other case it is set false, and both branches create
        // AppPreferences on demand.
        if (i % 1000 < 19 && "com.dradatro.android.sixpack.lite".equals(application.getPackageName()) && SsoSession.getInstance().loginType.getValue().equals(Integer.valueOf(2))) {
            if (SettingsHolder.appPreferences == null) {
                SettingsHolder.appPreferences = new AppPreferences();
            }
            SettingsHolder.appPreferences.forceFbLogin.set(Boolean.valueOf(true));
        } else {
            if (SettingsHolder.appPreferences == null) {
                SettingsHolder.appPreferences = new AppPreferences();
            }
            SettingsHolder.appPreferences.forceFbLogin.set(Boolean.valueOf(false));
        }
        // The preference is written before the superclass handles the version values.
        super.reportPreviousAppVersion(application, i, i2);
        // This runs only when the first version argument is lower than the second.
        if (i < i2) {
            int i3;
            backupVoiceFolder("fr");
            backupVoiceFolder("es");
            backupVoiceFolder("it");
            List<VoiceFeedbackLanguageInfo> languageInfos = VoiceFeedbackContentProviderManager.getInstance(application).getLanguageInfos();
            int length = languageInfos.size();
            for (i3 = 0; i3 < length; i3++) {
                VoiceFeedbackLanguageInfo voiceFeedbackLanguageInfo = languageInfos.get(i3);
                // Only built-in languages have their stored version set to the current one and
                // written back through the provider.
                if (voiceFeedbackLanguageInfo.isBuiltIn.get().booleanValue()) {
                    voiceFeedbackLanguageInfo.version.set(Integer.valueOf(voiceFeedbackLanguageInfo.getCurrentVersionOfLanguage()));
                    VoiceFeedbackContentProviderManager.getInstance(application).updateVoiceFeedbackLanguage(voiceFeedbackLanguageInfo);
                }
            }
            if (SettingsHolder.appPreferences == null) {
                SettingsHolder.appPreferences = new AppPreferences();
            }
            // The initial-download flag is reset after the loop has updated the built-in
            // languages.
            SettingsHolder.appPreferences.voiceFeedbackInitialDownload.set(Boolean.valueOf(false));
        }
    }

    @Override
    public final void initialize(Application application) {
        super.initialize(application);
        MaterialDrawerActivity.setDrawerActivityClass(MainActivity.class);
        TrackingInitializer.initialize(application);
        VideoHelper.getInstance(application);
    }
}

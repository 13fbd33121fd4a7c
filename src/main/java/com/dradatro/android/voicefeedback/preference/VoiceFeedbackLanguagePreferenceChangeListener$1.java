/*
 * Runs on a background thread. It fetches the selected language's clip zip, unpacks it next to
 * itself, and marks the language available at version 1 in the table. Only then does it post the
 * selection to the main thread. The downloader reports failure through onFailed, which just sets a
 * flag that run checks after download returns. Each failure path posts an error dialog with a code
 * through the owner's handler instead of selecting.
 */
package com.dradatro.android.voicefeedback.preference;

import android.net.Uri;

import com.dradatro.android.amazon.exceptions.NotEnoughDiskSpaceException;
import com.dradatro.android.amazon.files.DownloadFile;
import com.dradatro.android.voicefeedback.contentprovider.VoiceFeedbackContentProviderManager;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

import java.io.File;

import app.core.DownloadErrorDialogRunnable;
import app.core.Downloader;
import app.core.Logger;
import app.core.S3Downloader;
import app.core.VoiceLanguageSettingsUpdater;
import app.core.ZipExtractor;

/**
 * Downloads the chosen language's clips from the download server ("voicefeedback/<language>.zip"
 * in the video packs' bucket) into the app's files, where the voice service looks for them, and
 * selects the language; a failure shows its error and keeps the language that was selected.
 */
public final class VoiceFeedbackLanguagePreferenceChangeListener$1 implements Runnable, Downloader.DownloadListener {
    public final VoiceFeedbackLanguagePreferenceChangeListener this$0;
    private boolean failed;

    VoiceFeedbackLanguagePreferenceChangeListener$1(VoiceFeedbackLanguagePreferenceChangeListener listener) {
        this.this$0 = listener;
    }

    @Override
    public void run() {
        String language = this$0.selectedLanguageInfo.language;
        // For "fr" this is files/audio/fr, and the zip below is files/audio/fr/fr.zip.
        File folder = new File(this$0.activity.getFilesDir(), "audio" + File.separator + language);
        File zip = new File(folder, language + ".zip");
        S3Downloader downloader = new S3Downloader();
        downloader.configure("YOUR_AWS_ACCESS_KEY", "YOUR_AWS_SECRET_KEY", "YOUR_S3_BUCKET");
        downloader.setListener(this);
        DownloadFile pack = new DownloadFile(language, zip.getName(), "voicefeedback/" + language + ".zip", Uri.fromFile(zip));
        downloader.downloadFile = pack;
        try {
            // mkdirs also returns false when the folder already exists, so isDirectory separates
            // that case from a real failure, which is reported with the same -4 code as a full
            // disk.
            if (!folder.mkdirs() && !folder.isDirectory()) {
                failed(-4);
                return;
            }
            downloader.download(zip, pack);
            // Set by onFailed during the download, so a partial zip is never unpacked.
            if (failed) {
                failed(-2);
                return;
            }
            // If unzipping throws, the catch reports -2 and the zip is not deleted.
            ZipExtractor.unzip(folder.getPath(), zip.getName());
            zip.delete();
        } catch (NotEnoughDiskSpaceException e) {
            failed(-4);
            return;
        } catch (Exception e) {
            Logger.error("VoiceLanguageDownload", "download " + language, e);
            failed(-2);
            return;
        }
        // These values are written to the row before the selection, so the settings read the
        // language as available.
        this$0.selectedLanguageInfo.isAvailable.set(true);
        this$0.selectedLanguageInfo.version.set(1);
        VoiceFeedbackContentProviderManager.getInstance(this$0.activity).updateVoiceFeedbackLanguage(this$0.selectedLanguageInfo);
        selected();
    }

    /** The language is stored as the selected one, on the main thread. */
    void selected() {
        // The handler runs on the main looper, so the update happens on the main thread.
        this$0.handler.post(new VoiceLanguageSettingsUpdater(this, VoiceFeedbackSettings.get()));
    }

    private void failed(int errorCode) {
        this$0.handler.post(new DownloadErrorDialogRunnable(this, errorCode));
    }

    @Override
    public void onStarted(DownloadFile downloadFile) {
    }

    @Override
    public void onFinished(DownloadFile downloadFile) {
    }

    @Override
    public void onFailed(DownloadFile downloadFile) {
        // Only records the failure; run turns it into the -2 error once download returns.
        failed = true;
    }
}

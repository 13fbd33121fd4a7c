/*
 * Runnable that reports the captured DownloadFile as started to the download's listener via
 * onFileStarted, holding both references from construction until it runs.
 */
package app.core;

import com.dradatro.android.amazon.download.AmazonDownload;
import com.dradatro.android.amazon.files.DownloadFile;

public final class DownloadPauseTask implements Runnable {
    private final AmazonDownload download;
    private final DownloadFile file;

    public DownloadPauseTask(AmazonDownload amazonDownload, DownloadFile downloadFile) {
        this.download = amazonDownload;
        this.file = downloadFile;
    }

    @Override
    public final void run() {
        this.download.listener.onFileStarted(this.file);
    }
}

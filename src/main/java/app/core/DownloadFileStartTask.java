/*
 * Runnable that reports the given DownloadFile as completed to the download's listener via
 * onFileCompleted. The file and the download are captured at construction and passed on unchanged.
 */
package app.core;

import com.dradatro.android.amazon.download.AmazonDownload;
import com.dradatro.android.amazon.files.DownloadFile;

public final class DownloadFileStartTask implements Runnable {
    private final AmazonDownload download;
    private final DownloadFile file;

    public DownloadFileStartTask(AmazonDownload amazonDownload, DownloadFile downloadFile) {
        this.download = amazonDownload;
        this.file = downloadFile;
    }

    @Override
    public final void run() {
        this.download.listener.onFileCompleted(this.file);
    }
}

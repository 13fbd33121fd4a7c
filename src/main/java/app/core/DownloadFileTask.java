/*
 * Runnable that passes the captured DownloadFile to the download's listener as paused, through
 * onFilePaused. Nothing else on the download is touched, so the notification and current-file
 * state stay as they were.
 */
package app.core;

import com.dradatro.android.amazon.download.AmazonDownload;
import com.dradatro.android.amazon.files.DownloadFile;

public final class DownloadFileTask implements Runnable {
    private final AmazonDownload download;
    private final DownloadFile file;

    public DownloadFileTask(AmazonDownload amazonDownload, DownloadFile downloadFile) {
        this.download = amazonDownload;
        this.file = downloadFile;
    }

    @Override
    public final void run() {
        AmazonDownload download = this.download;
        download.listener.onFilePaused(this.file);
    }
}

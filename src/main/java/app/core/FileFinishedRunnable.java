package app.core;

import com.dradatro.android.amazon.download.AmazonDownload;
import com.dradatro.android.amazon.files.DownloadFile;

/**
 * Tells the download that the bytes of a file have arrived, so the notification counts it.
 */
public final class FileFinishedRunnable implements Runnable {
    private final AmazonDownload download;
    private final DownloadFile file;

    public FileFinishedRunnable(AmazonDownload download, DownloadFile file) {
        this.download = download;
        this.file = file;
    }

    @Override
    public final void run() {
        download.updateNotificationProgress();
    }
}

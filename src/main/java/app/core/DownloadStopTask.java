/*
 * Runnable that winds the download service down in order: it clears the current file, notifies
 * onDownloadCancelled, removes the foreground notification, then stops the service.
 */
package app.core;

import com.dradatro.android.amazon.download.AmazonDownload;

public final class DownloadStopTask implements Runnable {
    private final AmazonDownload download;

    public DownloadStopTask(AmazonDownload amazonDownload) {
        this.download = amazonDownload;
    }

    @Override
    public final void run() {
        this.download.setCurrentDownloadingFile((String) null);
        this.download.listener.onDownloadCancelled();
        this.download.stopForeground(true);
        this.download.stopSelf();
    }
}

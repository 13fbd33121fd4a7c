/*
 * Runnable that refreshes the notification progress, clears the downloader's current file and then
 * reports an aborted download. Clearing first means the listener already sees no current file.
 */
package app.core;

import com.dradatro.android.amazon.download.AmazonDownload$4;

public final class DownloadCompleteTask implements Runnable {
    private final AmazonDownload$4 callback;

    public DownloadCompleteTask(AmazonDownload$4 amazonDownload$4) {
        this.callback = amazonDownload$4;
    }

    @Override
    public final void run() {
        this.callback.download.updateNotificationProgress();
        this.callback.download.downloader.downloadFile = null;
        this.callback.download.listener.onDownloadAborted();
    }
}

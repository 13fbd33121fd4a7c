/*
 * Runnable that, when run, tells the listener of the given AmazonDownload that the download was
 * paused.
 */
package app.core;

import com.dradatro.android.amazon.download.AmazonDownload;

public final class DownloadCancelTask implements Runnable {
    private final AmazonDownload download;

    public DownloadCancelTask(AmazonDownload amazonDownload) {
        this.download = amazonDownload;
    }

    @Override
    public final void run() {
        this.download.listener.onDownloadPaused();
    }
}

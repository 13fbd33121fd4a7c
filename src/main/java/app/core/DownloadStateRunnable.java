/*
 * Reports the download's current state to its listener as started or paused, read at the moment
 * the runnable runs, not when it was created.
 */
package app.core;

import com.dradatro.android.amazon.download.AmazonDownload;

/**
 * Tells the download's listener whether files are loading now.
 */
public final class DownloadStateRunnable implements Runnable {
    private final AmazonDownload download;

    public DownloadStateRunnable(AmazonDownload download) {
        this.download = download;
    }

    @Override
    public final void run() {
        if (download.isDownloading()) {
            download.listener.onDownloadStarted();
        } else {
            download.listener.onDownloadPaused();
        }
    }
}

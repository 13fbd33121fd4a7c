/*
 * Runnable that reports the whole download as completed through the listener's
 * onDownloadCompleted. That callback takes no file argument, so the DownloadFile held here is not
 * forwarded.
 */
package app.core;

import com.dradatro.android.amazon.download.AmazonDownload;
import com.dradatro.android.amazon.files.DownloadFile;

public final class DownloadStartTask implements Runnable {
    private final AmazonDownload download;
    private final DownloadFile file;

    public DownloadStartTask(AmazonDownload amazonDownload, DownloadFile downloadFile) {
        this.download = amazonDownload;
        this.file = downloadFile;
    }

    @Override
    public final void run() {
        AmazonDownload download = this.download;
        download.listener.onDownloadCompleted();
    }
}

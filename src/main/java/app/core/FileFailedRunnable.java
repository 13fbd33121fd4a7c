package app.core;

import com.dradatro.android.amazon.download.AmazonDownload;
import com.dradatro.android.amazon.files.DownloadFile;

/**
 * Tells the download's listener that a file failed to load (its onFilePaused).
 */
public final class FileFailedRunnable implements Runnable {
    private final AmazonDownload download;
    private final DownloadFile file;

    public FileFailedRunnable(AmazonDownload download, DownloadFile file) {
        this.download = download;
        this.file = file;
    }

    @Override
    public final void run() {
        download.listener.onFilePaused(file);
    }
}

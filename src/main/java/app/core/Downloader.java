/*
 * Declares an abstract download contract: subclasses implement configure, download, abort and
 * cancel, and report progress through a DownloadListener with start, finish and failure callbacks.
 * download declares NotEnoughDiskSpaceException.
 */
package app.core;

import com.dradatro.android.amazon.exceptions.NotEnoughDiskSpaceException;
import com.dradatro.android.amazon.files.DownloadFile;

import java.io.File;

public abstract class Downloader {

    public abstract void setListener(DownloadListener listener);

    /**
     * volatile, so a value written on one thread is seen by other threads without locking.
     */
    public volatile DownloadFile downloadFile;

    public abstract void configure(String url, String remoteFile, String fileName);

    public abstract void abort();

    public abstract void cancel();

    public abstract void download(File storage, final DownloadFile file) throws NotEnoughDiskSpaceException;

    public interface DownloadListener {

        void onStarted(DownloadFile downloadFile);

        void onFinished(DownloadFile downloadFile);

        void onFailed(DownloadFile downloadFile);
    }
}

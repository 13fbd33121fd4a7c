/*
 * Runs on its own thread, started by the service's cancel, to stop the file that is loading. It
 * aborts and then cancels the shared downloader. It then posts a complete, fail or error task to
 * the service's handler, depending on how those calls ended.
 */
package com.dradatro.android.amazon.download;

import app.core.DownloadCompleteTask;
import app.core.DownloadErrorTask;
import app.core.DownloadFailTask;
import app.core.Logger;

public final class AmazonDownload$4 extends Thread
{
    public final AmazonDownload download;

    public AmazonDownload$4(AmazonDownload amazondownload)
    {
        super();
        download = amazondownload;
    }

    @Override
    public final void run()
    {
        // The current file is moved to the finished list however the cancellation ends
        try
        {
            // abort runs first; if it throws, cancel is skipped and the catch below decides the
            // report.
            download.downloader.abort();
            download.downloader.cancel();
        }
        catch (Exception exception)
        {
            try
            {
                Logger.tag("AmazonDownload").error(exception, "cancelDownload");
            }
            catch (Throwable throwable)
            {
                download.finishedFiles.add(download.downloader.downloadFile);
                download.handler.post(new DownloadErrorTask(this));
                throw throwable;
            }
            // Logging succeeded, so a failed abort or cancel is reported with DownloadFailTask; an
            // error thrown while logging instead posts DownloadErrorTask and propagates.
            download.finishedFiles.add(download.downloader.downloadFile);
            download.handler.post(new DownloadFailTask(this));
            return;
        }
        catch (Throwable throwable)
        {
            download.finishedFiles.add(download.downloader.downloadFile);
            download.handler.post(new DownloadErrorTask(this));
            throw throwable;
        }
        download.finishedFiles.add(download.downloader.downloadFile);
        download.handler.post(new DownloadCompleteTask(this));
    }
}

/*
 * A bound service that downloads video files from a queue and reports each stage through local
 * broadcasts and a queue notification. queueDownload and queueFiles add files that lack a local
 * video or preview copy to pendingFiles and call startDownload, which starts a DownloadTask only
 * while downloading is false. Package-private callbacks report per-file start, progress,
 * completion and failure, and the end of the queue. cancelDownload and onQueueFailed move the
 * current and pending files into failedFiles and empty the queue, and failedFiles is cleared each
 * time a new run starts.
 */
package com.dradatro.android.sixpack.s3.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.a.e.a.b.j;
import com.a.e.a.c.a_2;
import app.core.Logger;
import com.dradatro.android.sixpack.util.ServiceBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AmazonDownload extends Service {

    /**
     * A concurrent queue, because getRemainingFiles reads it without holding the service lock.
     */
    volatile ConcurrentLinkedQueue<VideoFile> pendingFiles = new ConcurrentLinkedQueue<VideoFile>();
    private List<VideoFile> failedFiles = new ArrayList<VideoFile>();

    /**
     * startDownload only reads this flag; in this class it is reset to false by cancelDownload,
     * onQueueFailed and onQueueFinished.
     */
    volatile boolean downloading = false;

    Context context;

    com.a.e.a.c.d transferManager;

    a_2 currentTransfer;

    private DownloadTask downloadTask;
    volatile VideoFile currentFile;

    private DownloadNotifier queueNotifier;

    /**
     * Static and set in onCreate to the app's files directory followed by "/videos/".
     */
    public static String videosPath;

    // Binder given to clients
    private ServiceBinder<AmazonDownload> binder;

    final j transferListener = new DownloadTransferListener(this);

    @Override
    public void onCreate() {
        super.onCreate();

        context = this.getApplicationContext();

        videosPath = getVideosPath(context);

        context = context.getApplicationContext();
        binder = new ServiceBinder<AmazonDownload>(this);

        final com.a.a.f credentials = new com.a.a.f("YOUR_AWS_ACCESS_KEY",
                "YOUR_AWS_SECRET_KEY");

        transferManager = new com.a.e.a.c.d(credentials);

        queueNotifier = new DownloadNotifier(this, 1);
    }

    private final String getVideosPath(Context context) {
        return context.getFilesDir().getPath() + "/" + "videos/";
    }

    /**
     * Each accepted file adds one entry to the notifier's queue and calls startDownload, which
     * does nothing while a run is active.
     */
    public synchronized void queueDownload(VideoFile files) {
        // A file is skipped when both local copies exist or when it is already pending. In every
        // other case it is appended.
        if ((LocalVideoFiles.getLocalVideoPath(files) == null || LocalVideoFiles.getLocalPreviewPath(files) == null)
                && (pendingFiles.isEmpty() || pendingFiles.contains(files)== false)) {
            pendingFiles.add(files);

            queueNotifier.addToQueue(1);

            startDownload();

            Logger.log(getClass().getSimpleName(), "queueAndDownload (1) added: " + files.getName());
        }
    }

    public synchronized List<VideoFile> getFailedFiles() {
        return failedFiles;
    }

    public synchronized void clearFailedFiles() {
        failedFiles.clear();
    }

    /**
     * Accepts a batch only when idle with an empty queue; otherwise it returns false and queues
     * nothing. With three files, one of which already has both local copies, two are queued with
     * progress reset to 0 and the result is true. The result is true even if every file was
     * skipped.
     */
    public synchronized boolean queueFiles(List<VideoFile> files) {
        boolean result = false;
        if (!downloading && pendingFiles.isEmpty()) {
            for (VideoFile file : files) {
                if (LocalVideoFiles.getLocalVideoPath(file) == null || LocalVideoFiles.getLocalPreviewPath(file) == null) {
                    if (!pendingFiles.contains(file)) {
                        file.setProgress(0);
                        pendingFiles.add(file);
                    }
                }
            }
            result = true;

            Logger.log(getClass().getSimpleName(), "### queueAndDownload: added " + files.size() + "files to queue with: "
                    + pendingFiles.size());

            startDownload();
        }
        return result;
    }

    /**
     * Clearing failedFiles here means a run reports only its own failures; the notifier is told
     * how many files are queued at start.
     */
    private synchronized void startDownload() {
        if (!downloading) {
            failedFiles.clear();
            queueNotifier.startQueue(pendingFiles.size());

            downloadTask = new DownloadTask(this);
            downloadTask.execute();

            Logger.log(getClass().getSimpleName(), "### startDownload ### filed to download: " + pendingFiles.size());
        }
    }

    /**
     * Stops the task, and if the current transfer reports InProgress, a CancelTransferTask is run
     * for it. The current file and the pending files are then recorded as failed, and the queue is
     * emptied before listeners are notified.
     */
    public synchronized void cancelDownload() {
        if (downloading) {
            downloadTask.stop();

            if (currentTransfer != null) {
                if (currentTransfer.d() == com.a.e.a.c.c.InProgress) {
                    new CancelTransferTask(this).execute();
                }
            }

            failedFiles.addAll(getRemainingFiles());
            pendingFiles.clear();

            downloading = false;

            queueNotifier.showCanceled();

            Intent intent = new Intent("messageDownloadCanceled");
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);

            Logger.log(getClass().getSimpleName(), "### cancelDownload: " + failedFiles.size());
        }
    }

    /**
     * Returns a fresh list: a copy of the current file, if there is one, followed by a snapshot of
     * the queue, so a current file plus two pending files gives three entries.
     */
    public ArrayList<VideoFile> getRemainingFiles() {
        ArrayList<VideoFile> files = new ArrayList<VideoFile>();
        if (currentFile != null) {
            files.add(new VideoFile(currentFile));
        }
        files.addAll(new ArrayList<VideoFile>(pendingFiles));

        Logger.log(getClass().getSimpleName(), "### getRemainingFiles: " + files.size());
        return files;
    }

    /**
     * Used only on rebind while downloading, so a client that binds again learns what is still
     * left.
     */
    private final void broadcastDownloadList() {
        Intent intent = new Intent("messageDownloadList");

        ArrayList<VideoFile> extras = getRemainingFiles();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(VideoFile.EXTRA_VIDEO_FILES, extras);
        intent.putExtras(bundle);

        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    final void onDownloadStarted(VideoFile going) {
        queueNotifier.showFileStarted(going);

        Intent intent = new Intent("messageDownloadStarted");
        intent.putExtras(going.toBundle());
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);

        Logger.log(getClass().getSimpleName(), "### onDownloadStarted: " + going.getName());
    }

    final void onDownloadProgress(VideoFile going) {
        queueNotifier.updateProgress(going.getProgress());

        Intent intent = new Intent("messageDownloadProgress");
        intent.putExtras(going.toBundle());
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    final void onFileComplete(VideoFile successfulFile) {
        Intent intent = new Intent("messageDownloadComplete");
        // Fills in the local video and preview paths from LocalVideoFiles before the file is
        // broadcast.
        successfulFile.setLocalVideoPath(LocalVideoFiles.getLocalVideoPath(successfulFile));
        successfulFile.setLocalPreviewPath(LocalVideoFiles.getLocalPreviewPath(successfulFile));
        intent.putExtras(successfulFile.toBundle());
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);

        Logger.log(getClass().getSimpleName(), "### onFileComplete: " + successfulFile.getName());
    }

    /**
     * A null file is ignored, so it is neither recorded nor broadcast.
     */
    final void onFileFailedAndSkipped(VideoFile file) {
        if (file != null) {
            Intent intent = new Intent("messageDownloadFailed");

            failedFiles.add(file);

            intent.putExtras(file.toBundle());
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);

            Logger.log(getClass().getSimpleName(), "### onFileFailedAndSkipped: " + file.getName());
        }
    }

    /**
     * The exception travels in the broadcast under "exception"; the broadcast is sent only after
     * the queue state has been reset.
     */
    private final void onQueueFailed(Exception e) {
        Bundle extras = new Bundle();
        extras.putSerializable("exception", e);

        Intent intent = new Intent("messageQueueFailed");
        intent.putExtras(extras);

        failedFiles.addAll(getRemainingFiles());
        pendingFiles.clear();
        downloading = false;

        queueNotifier.showFailed();

        Logger.log(getClass().getSimpleName(), "### onQueueFailed");

        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    final void onQueueFinished() {
        // Shows the failed state if any file failed since the last startDownload, otherwise the
        // completed state.
        if (failedFiles.size() > 0) {
            queueNotifier.showFailed();
        } else {
            queueNotifier.showCompleted();
        }

        downloading = false;

        Intent intent = new Intent("messageQueueComplete");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);

        Logger.log(getClass().getSimpleName(), "### onQueueFinished - Failed Files: " + failedFiles.size());
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    /**
     * Returning true asks the system to call onRebind for later binds, where the download list is
     * broadcast again.
     */
    @Override
    public boolean onUnbind(Intent arg0) {
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        if (downloading) {
            broadcastDownloadList();
        }
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return 1;
    }
}

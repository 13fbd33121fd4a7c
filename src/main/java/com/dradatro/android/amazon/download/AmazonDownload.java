/*
 * Android service that downloads a queue of files one at a time through an S3Downloader and
 * reports progress through a notification, a listener and tasks posted to a main-thread handler.
 * onStartCommand configures credentials and the notification, queues the intent's files and calls
 * startNextDownload, which runs one FileDownloadTask per file. The task takes the queue head in
 * onPreExecute, then downloads, renames and unzips it in doInBackground; onPostExecute either
 * starts the next file or ends the batch. The queue, the downloading flag, completedCount,
 * finishedFiles and a stored "currentDownloadingFile" preference are shared by the main thread,
 * the task's worker thread and the cancel thread.
 */
package com.dradatro.android.amazon.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.dradatro.android.amazon.exceptions.FileCorruptException;
import com.dradatro.android.amazon.exceptions.NoInternetException;
import com.dradatro.android.amazon.exceptions.NotEnoughDiskSpaceException;
import com.dradatro.android.amazon.files.DownloadFile;
import com.dradatro.android.amazon.files.ZipDownloadFile;
import com.dradatro.android.amazon.notification.ProgressBarNotification;
import com.dradatro.android.sixpack.lite.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.core.NoOpDownloadListener;
import app.core.DownloadListener;
import app.core.DownloadStateRunnable;
import app.core.Downloader;
import app.core.DownloadFileStartTask;
import app.core.FileFailedRunnable;
import app.core.FileFinishedRunnable;
import app.core.DownloadPauseTask;
import app.core.DownloadStopTask;
import app.core.Logger;
import app.core.S3Downloader;
import app.core.ZipExtractor;

public class AmazonDownload extends Service implements Downloader.DownloadListener {
    /**
     * Icon resource passed to startForeground; read from the start intent, 0 when the extra is
     * absent.
     */
    private int notificationIconId;
    /**
     * Task for the file now loading; replaced on every startNextDownload and cancelled from
     * handleError.
     */
    FileDownloadTask currentTask;
    /**
     * Created in onCreate, which runs on the main thread, so every task posted here runs there.
     */
    Handler handler;
    public Downloader downloader;
    /**
     * Guards the single startForeground call per batch; cleared when a batch completes or its task
     * is cancelled.
     */
    boolean foregroundStarted;
    /**
     * Files waiting to load, head next; a concurrent queue because the main thread adds and polls
     * while the worker and cancel threads read and clear it.
     */
    public final ConcurrentLinkedQueue<DownloadFile> pendingFiles = new ConcurrentLinkedQueue<>();
    ProgressBarNotification progressNotification;
    /**
     * Files fully done in the current batch; incremented on the worker thread, reset to 0 when the
     * batch ends or fails.
     */
    int completedCount;
    /**
     * True from a task's onPreExecute until its onPostExecute or onCancelled; volatile because it
     * is read from several threads.
     */
    volatile boolean downloading;

    /**
     * Builds the start intent read by onStartCommand; the icon is always the download drawable and
     * notifications are always on. Without an added "currentDownloadList" extra, an idle service
     * only configures itself and posts a stop task.
     */
    public static Intent createStartIntent(Context context, String accessKeyId, String secretKey, String bucketName, ProgressBarNotification.ProgressBarNotificationTexts notificationTexts, Class<? extends Activity> notificationStartActivityClass) {
        Intent startIntent = new Intent(context, AmazonDownload.class);

        startIntent.putExtra("accessKey", accessKeyId);
        startIntent.putExtra("secret", secretKey);
        startIntent.putExtra("bucket", bucketName);
        startIntent.putExtra("notificationTexts", notificationTexts);
        startIntent.putExtra("notificationStartActivity", notificationStartActivityClass.getCanonicalName());
        startIntent.putExtra("notificationIconId", R.drawable.ic_action_download);
        startIntent.putExtra("notificationEnabled", true);

        return startIntent;
    }

    /**
     * Adds each file whose key is non-null, not already queued by key or equality, and not the key
     * of the file in progress, resetting its progress to 0 and refreshing the counts. E.g. queue
     * [a, b], loading c, input [b, c, d]: only d is added.
     */
    private void enqueueDownloads(Collection<? extends DownloadFile> files) {
        for (DownloadFile downloadFile : files) {
            if (downloadFile.key != null && !isQueued(this.pendingFiles, downloadFile) && (this.downloader.downloadFile == null || !this.downloader.downloadFile.key.equals(downloadFile.key)) && !this.pendingFiles.contains(downloadFile)) {
                downloadFile.progress = 0;
                this.pendingFiles.add(downloadFile);
                updateNotificationProgress();
            }
        }
    }

    /**
     * Linear key match; false for a null file or a null or empty collection. Keys are compared
     * with equals on the given file, so its key must be non-null once the collection has entries.
     */
    private static boolean isQueued(Collection<DownloadFile> files, DownloadFile file) {
        boolean result = false;

        if (file != null && files != null && !files.isEmpty()) {
            for (DownloadFile downloadFile : files) {
                if (file.key.equals(downloadFile.key)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public final class DownloadBinder extends Binder {
        /** The service this binder belongs to. */
        public final AmazonDownload download = AmazonDownload.this;

        /**
         * Null restores the no-op listener, so listener is never set to null; the posted
         * DownloadStateRunnable runs on the main thread after the swap.
         */
        public final void setListener(final DownloadListener listener) {
            if (listener != null) {
                AmazonDownload.this.listener = listener;
            } else {
                AmazonDownload.this.listener = AmazonDownload.this.defaultListener;
            }

            AmazonDownload.this.handler.post(new DownloadStateRunnable(AmazonDownload.this));
        }
    }

    /**
     * A fresh instance is made by each startNextDownload, since an AsyncTask can execute only
     * once.
     */
    final class FileDownloadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();

            // Runs before downloading is set and before the poll, so the head still counts as
            // queued: with 1 done and 3 queued it shows file 2 of 4, the same total as after the
            // poll (1 + 2 + 1).
            updateNotificationProgress();

            downloading = true;

            // The polled file is what doInBackground, getDownloadList and the cancel thread see;
            // an empty queue yields null and doInBackground returns at once.
            downloader.downloadFile = pendingFiles.poll();
        }

        @Override
        protected final Void doInBackground(Void... data) {
            final DownloadFile downloadFile = downloader.downloadFile;

            if (downloadFile == null) {
                return null;
            }

            try {
                // No active network fails fast with NoInternetException, which ends the whole
                // batch through handleError.
                ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                boolean connected = networkInfo != null && networkInfo.isConnectedOrConnecting();

                if (!connected) {
                    throw new NoInternetException();
                } else {
            /* 1. try downloading file to [targetFile.tmp] */
                    final File tempFile = new File(downloadFile.localPath + ".tmp");
                    final File targetFile = new File(downloadFile.localPath.toString());

                    // Loading into the .tmp name keeps a partial file off the final path; a failed
                    // rename deletes it and counts as a corrupt file, which goes to onFailed and
                    // lets the queue continue.
                    downloader.download(tempFile, downloadFile);

                    if (!tempFile.renameTo(targetFile)) {
                        tempFile.delete();
                        throw new FileCorruptException();
                    } else {
                /* 2. proceed with extraction */
                        if (downloadFile instanceof ZipDownloadFile) {
                            try {
                                // Any error during extraction becomes FileCorruptException, so a
                                // bad archive fails only this file. After extraction the extracted
                                // Uris are kept on the file and localPath is cleared.
                                ZipDownloadFile zipDownloadFile = (ZipDownloadFile)downloadFile;
                                File zipFile = new File(zipDownloadFile.localPath.toString());
                                List<Uri> extractedFiles = ZipExtractor.unzip(zipFile.getParent(), zipFile.getName());
                                zipDownloadFile.extractedFiles.addAll(extractedFiles);
                                zipDownloadFile.localPath = null;

                                downloadFile.markDownloaded();
                                handler.post(new DownloadFileStartTask(AmazonDownload.this, downloadFile));

                            } catch (Exception e) {
                                throw new FileCorruptException();
                            }
                        } else {
                            // Errors from this unzip are not wrapped, so they reach the generic
                            // catch and end the batch.
                            if (downloadFile.shouldUnzip()) {
                                ZipExtractor.unzip(targetFile.getParent(), targetFile.getName());
                            }

                            downloadFile.markDownloaded();
                            handler.post(new DownloadFileStartTask(AmazonDownload.this, downloadFile));
                        }

                        // Counted only after a successful download and extraction; written here on
                        // the worker thread and read by onPostExecute on the main thread.
                        completedCount++;
                        updateNotificationProgress();

                        return null;
                    }
                }

            } catch (NotEnoughDiskSpaceException e) {
                handleError(e);
                Logger.tag("AmazonDownload").error(e, "FileDownloadTask::doInBackground");
            } catch (NoInternetException e) {
                handleError(e);
                Logger.tag("AmazonDownload").error(e, "FileDownloadTask::doInBackground");
            } catch (CancellationException ignore) {
            } catch (FileCorruptException e) {
                Logger.tag("AmazonDownload").error(e, "FileDownloadTask::doInBackground");
                onFailed(downloader.downloadFile);
            } catch (Exception e) {
                handleError(e);
                Logger.tag("AmazonDownload").error(e, "FileDownloadTask::doInBackground");
            }

            return null;
        }

        @Override
        protected final void onCancelled() {
            super.onCancelled();

            setCurrentDownloadingFile(null);

            foregroundStarted = false;

            downloader.downloadFile = null;
            downloading = false;
        }

        @Override
        protected final void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The flag and current file are cleared first because startNextDownload does nothing
            // while downloading is true.
            setCurrentDownloadingFile(null);

            downloader.downloadFile = null;

            downloading = false;

            if (pendingFiles != null && pendingFiles.size() > 0) {
                startNextDownload();
            } else {
                if (progressNotification != null) {
                    // A batch with no successful file, e.g. a single file whose rename failed,
                    // shows an error instead of the finished text.
                    if (completedCount == 0) {
                        progressNotification.showError(null);
                    } else {
                        ProgressBarNotification notification = progressNotification;
                        if (notification.inForeground) {
                            String title = ProgressBarNotification.ProgressBarNotificationTexts.getFinishedTitle(notification.texts);
                            String text = ProgressBarNotification.ProgressBarNotificationTexts.getFinishedText(notification.texts);
                            notification.builder.setContentTitle(title);
                            notification.builder.setContentText(text);
                            notification.builder.setProgress(0, 0, false);
                            // stopForeground(true) removes the ongoing notification; notify then
                            // reposts it under the same id as a finished notification that is no
                            // longer in the foreground.
                            notification.service.stopForeground(true);
                            notification.notificationManager.notify(notification.notificationId, notification.builder.build());
                            notification.inForeground = false;
                        }
                    }
                }

                // The counters reset here and in handleError, so the next batch numbers its files
                // from 1.
                completedCount = 0;

                foregroundStarted = false;
                listener.onDownloadCompleted();

                handler.post(new DownloadStopTask(AmazonDownload.this));
            }
        }
    }

    /**
     * Volatile because the binder swaps it on the main thread while handleError calls it from the
     * worker thread.
     */
    public volatile DownloadListener listener;
    final DownloadListener defaultListener = new NoOpDownloadListener();
    private final IBinder binder = new DownloadBinder();
    Context context;
    /**
     * Files that left processing by failure, error or cancellation; successful files are not
     * added.
     */
    public ArrayList<DownloadFile> finishedFiles = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloader = new S3Downloader();
        // The downloader reports back to this service through onStarted, onFinished and onFailed.
        downloader.setListener(this);
        listener = defaultListener;
        context = getApplicationContext();
        handler = new Handler();
        // A name still stored here was left by a process killed mid-download.
        setCurrentDownloadingFile(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // While a batch runs, only new files are queued; credentials and notification extras in
        // the intent are ignored.
        if (downloading) {
            if (intent.hasExtra("currentDownloadList")) {
                // Downloader is already running, just add the new items
                enqueueDownloads(intent.<DownloadFile>getParcelableArrayListExtra("currentDownloadList"));
            }
        } else {
            if (intent != null) {
                String accessKey = intent.getStringExtra("accessKey");
                String secret = intent.getStringExtra("secret");
                String bucketName = intent.getStringExtra("bucket");

                downloader.configure(accessKey, secret, bucketName);

                // The notification is built once and reused by later batches, and a start with
                // notifications off drops it. Without the extra, notifications default to on.
                if (intent.getBooleanExtra("notificationEnabled", true)) {
                    if (progressNotification == null) {
                        final ProgressBarNotification.ProgressBarNotificationTexts notificationTexts = intent.getParcelableExtra("notificationTexts");
                        notificationIconId = intent.getIntExtra("notificationIconId", 0);
                        Class notificationStartActivity = null;

                        try {
                            String notificationStartActivityName = intent.getStringExtra("notificationStartActivity");

                            if (notificationStartActivityName != null) {
                                // An unknown class name is logged and the notification gets no
                                // start activity.
                                notificationStartActivity = Class.forName(notificationStartActivityName);
                            }
                        } catch (ClassNotFoundException e) {
                            Logger.tag("AmazonDownload").error(e, "onStartCommand");
                        }

                        progressNotification = new ProgressBarNotification(this, notificationStartActivity, notificationTexts);
                    }
                } else {
                    progressNotification = null;
                }

                if (intent.hasExtra("currentDownloadList")) {
                    enqueueDownloads(intent.<DownloadFile>getParcelableArrayListExtra("currentDownloadList"));
                    // If nothing new was queued, startNextDownload finds an empty queue and posts
                    // a stop task.
                    startNextDownload();
                } else {
                    if (!downloading) {
                        handler.post(new DownloadStopTask(AmazonDownload.this));
                    }
                }
            }
        }

        // The system does not recreate the service after killing it, so an interrupted batch ends
        // and a later start must queue the files again.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Callbacks go to the no-op listener until the next setListener. Returning true requests
        // onRebind on later binds; the service stops here only when idle.
        listener = defaultListener;

        if (!downloading) {
            handler.post(new DownloadStopTask(this));
        }

        return true;
    }

    @Override
    public final void onStarted(DownloadFile downloadFile) {
        if (progressNotification != null) {
            progressNotification.setProgress(downloadFile.progress);
        }

        handler.post(new DownloadPauseTask(this, downloadFile));
    }

    /** Drops the queued files and stops the one that is loading, off the main thread. */
    public final void cancel() {
        // Emptying the queue first means the running task's onPostExecute, if reached, ends the
        // batch rather than starting another file.
        pendingFiles.clear();
        if (downloader != null) {
            new AmazonDownload$4(this).start();
        }
    }

    public final boolean isDownloading() {
        return downloading;
    }

    public final ArrayList<DownloadFile> getDownloadList() {
        // Returns a new list: the file in progress first, unless a file with its key is also
        // queued, then the queue in order.
        final ArrayList<DownloadFile> list = new ArrayList<>();

        if (downloader.downloadFile != null && !isQueued(pendingFiles, downloader.downloadFile)) {
            list.add(downloader.downloadFile);
        }

        list.addAll(pendingFiles);

        return list;
    }

    final void handleError(Exception e) {
        // Must run before pendingFiles.clear, since getDownloadList reads the queue. Called from
        // doInBackground, so onDownloadError runs on the worker thread, not through the handler.
        finishedFiles.addAll(getDownloadList());
        listener.onDownloadError(e);
        pendingFiles.clear();
        // The batch ends here: onCancelled runs in place of onPostExecute, which would report it
        // completed.
        completedCount = 0;
        currentTask.cancel(false);

        if (progressNotification != null) {
            progressNotification.showError(e);
        }

        handler.post(new DownloadStopTask(AmazonDownload.this));
    }

    /**
     * Shows completed+1 as the current number, and completed + queued + the one loading as the
     * total; e.g. 2 done, 3 queued and one loading gives file 3 of 6. Called from both the main
     * and the worker thread.
     */
    public final void updateNotificationProgress() {
        if (progressNotification == null) {
            return;
        }

        progressNotification.setCurrentFileNumber(completedCount+1);

        int totalCount = completedCount + pendingFiles.size();
        if (downloading) totalCount++;
        progressNotification.setTotalFileCount(totalCount);
    }

    @Override
    public final void onFinished(DownloadFile downloadFile) {
        // The bar is reset to 0 for the next file only while the notification is in the
        // foreground.
        if (progressNotification != null && progressNotification.inForeground) {
            progressNotification.refresh();
            progressNotification.setProgress(0);
        }

        handler.post(new FileFinishedRunnable(this, downloadFile));
    }

    @SuppressLint("NewApi")
    final void startNextDownload() {
        // No-op while a task is loading, so a second call cannot start a parallel download. The
        // first call of a batch moves the service into the foreground.
        if (!downloading) {
            if (progressNotification != null && !foregroundStarted) {
                foregroundStarted = true;

                progressNotification.startForeground(notificationIconId);
            }

            if (currentTask != null && !currentTask.isCancelled()) {
                try {
                    // An earlier task not yet marked cancelled is cancelled with interruption
                    // before the new one replaces it.
                    currentTask.cancel(true);
                } catch (Exception e) {
                    Logger.tag("AmazonDownload").error(e, "FileDownloadTask::cancel");
                }
            }

            currentTask = new FileDownloadTask();

            // E.g. a stored "Pack.zip" and a queue head named "pack.zip" match, so the service
            // stops without loading that file.
            String currentDownloadingFile = PreferenceManager.getDefaultSharedPreferences(context).getString("currentDownloadingFile", "");

            // The stored name marks the file in progress; if the queue head has that name,
            // ignoring case, or the queue is empty, no task starts and the service goes idle.
            if (pendingFiles.peek() != null && !currentDownloadingFile.equalsIgnoreCase(pendingFiles.peek().fileName)) {
                setCurrentDownloadingFile(pendingFiles.peek().fileName);

                // Runs on the shared thread-pool executor through the instrumentation wrapper, so
                // it does not queue behind serial AsyncTasks.
                AsyncTaskInstrumentation.executeOnExecutor(currentTask, AsyncTask.THREAD_POOL_EXECUTOR);

                handler.post(new DownloadStateRunnable(this));
            } else {
                handler.post(new DownloadStopTask(AmazonDownload.this));
            }
        }
    }

    @Override
    public final void onFailed(DownloadFile downloadFile) {
        // The file is recorded and reported but the batch continues; null, as when no file is
        // loading, is ignored.
        if (downloadFile == null) {
            return;
        }

        finishedFiles.add(downloadFile);

        handler.post(new FileFailedRunnable(this, downloadFile));
    }

    public final void setCurrentDownloadingFile(String name) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // startNextDownload reads the new value immediately; null removes the key.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        if (name == null) {
            editor.remove("currentDownloadingFile");
        } else {
            editor.putString("currentDownloadingFile", name);
        }

        editor.apply();
    }
}

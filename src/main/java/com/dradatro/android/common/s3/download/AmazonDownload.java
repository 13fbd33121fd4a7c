package com.dradatro.android.common.s3.download;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.a.a.f;
import com.a.e.a.b.j;
import com.a.e.a.c.a_2;
import com.a.e.a.c.d;
import com.dradatro.android.common.util.ServiceBinder;
import app.core.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Background service that holds the download queue and its state for clients bound through
 * ServiceBinder. It reports list, progress and failure events as local broadcasts.
 */
public class AmazonDownload extends Service {

	private static final String TAG = AmazonDownload.class.getSimpleName();

	private ProgressBarNotification progressNotification;
	private Context appContext;

	private ServiceBinder<AmazonDownload> binder;

	a_2 transferManager;
	private d s3Client;

	/**
	 * A concurrent queue lets getRemainingFiles copy it without holding a lock.
	 */
	private volatile ConcurrentLinkedQueue<DownloadFile> pendingFiles = new ConcurrentLinkedQueue<DownloadFile>();

	// maintain a list of files that were not successfully downloaded
	private List<DownloadFile> failedFiles = new ArrayList<DownloadFile>(); 
	
	// file the transfer manager is currently working on
	volatile DownloadFile currentFile;

	private String accessKey;
	private String secretKey;
	private String bucketName;

	private int notificationIconId;

	// indicates whether a file list is pending or not
	private volatile boolean listPending = false;

	private final j listener = new TransferProgressListener(this);

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		appContext = appContext.getApplicationContext();
		binder = new ServiceBinder<AmazonDownload>(this);
	}

	/**
	 * Returns a new list with the current file first, then the pending files in queue order. The
	 * list is empty when nothing is queued. Pending entries are the same objects as in the queue,
	 * not copies.
	 */
	public ArrayList<DownloadFile> getRemainingFiles() {
		ArrayList<DownloadFile> allFiles = new ArrayList<DownloadFile>();
		
		// add the currently downloading file
		if (currentFile != null) {
			// The current file is copied so the returned snapshot keeps the progress it had at
			// this moment.
			allFiles.add(currentFile.copy());			
		}
		
		// add the remaining pending files
		allFiles.addAll(new ArrayList<DownloadFile>(pendingFiles));
		
		Logger.debug(TAG, "### getRemainingFiles: " + allFiles.size());
		return allFiles;
	}

	/**
	 * Broadcasts a list of all remaining (pending) files.
	 */
	private final void broadcastDownloadList() {
		Intent intent = new Intent("messageDownloadList");
		ArrayList<DownloadFile> remainingFiles = this.getRemainingFiles();

		Bundle bundle = new Bundle();
		// Receivers read the snapshot under this key. The list may be empty.
		bundle.putParcelableArrayList("currentDownloadList", remainingFiles);

		intent.putExtras(bundle);
		LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
	}

	/**
	 * Broadcasts the current progress of the file.
	 * 
	 * @param file The file that is currently being downloaded.
	 */
	final void notifyProgress(DownloadFile file) {
		// The notification is null when notifications were turned off, or before an intent has
		// reached onStartCommand.
		if (progressNotification != null) {
			progressNotification.updateProgress(file.getDownloadProgress());
		}

		final Intent intent = new Intent("messageDownloadProgress");
		intent.putExtra("downloadFile", file);

		LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
	}

	/**
	 * Records the failed file and notifies listeners that the download failed.
	 * 
	 * @param file The file that failed downloading.
	 */
	final void onFileFailedAndSkipped(DownloadFile file) {
		// A null file is ignored: nothing is recorded and nothing is broadcast.
		if (file != null) {
			// create intent
			final Intent intent = new Intent("messageDownloadFailed");
			failedFiles.add(file);
			intent.putExtra("downloadFile", file);

			// broadcast event
			LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
			Logger.debug(TAG, "### onFileFailedAndSkipped: " + file);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// returning true lets the system call onRebind for later bindings
		return true;
	}

	@Override
	public void onRebind(Intent intent) {
		// broadcast the remaining files again if a list is pending
		if (listPending) {
			broadcastDownloadList();
		}
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		// A null intent, as after a START_STICKY restart, leaves credentials, client and
		// notification unchanged.
		if (intent != null) {
			accessKey = intent.getStringExtra("accessKey");
			secretKey = intent.getStringExtra("secret");
			bucketName = intent.getStringExtra("bucket");
			s3Client = new d(new f(accessKey, secretKey));
			// Notifications stay on when the extra is missing.
			boolean notificationEnabled = intent.getBooleanExtra("notificationEnabled", true);
			if (notificationEnabled) {
				ProgressBarNotification.ProgressBarNotificationTexts texts = (ProgressBarNotification.ProgressBarNotificationTexts) intent
						.getParcelableExtra("notificationTexts");
				// Falls back to 0 when the extra is absent.
				notificationIconId = intent.getIntExtra("notificationIconId", 0);
				String startActivityString = intent.getStringExtra("notificationStartActivity");
				Class<? extends Activity> startActivity = null;
				if (startActivityString != null) {
					try {
						// This cast is unchecked, so any class name that resolves is accepted. If
						// the lookup fails, startActivity stays null and the notification gets no
						// tap action.
						startActivity = (Class<? extends Activity>) Class.forName(startActivityString);
					} catch (ClassNotFoundException e) {
						Logger.error(TAG, "onStartCommand, class not found: " + startActivityString);
					}
				}
				progressNotification = new ProgressBarNotification(this, 1,
						startActivity, texts);
			} else {
				progressNotification = null;
			}
		}
		// Asks the system to recreate the service after it is killed, which delivers a null
		// intent.
		return Service.START_STICKY;
	}

}

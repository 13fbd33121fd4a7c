/*
 * Checks in the background for a newer content bundle, downloads and verifies it, then hands it to
 * the main thread. onRunJob gets bundle info from a pinned preference or from the assets server
 * and compares versions. It then calls downloadBundle and unzipBundle, which runs verifyUnzipped.
 * The helpers report errors through the failure and lastException fields, which reportFailure
 * reads. Progress and outcomes go out as local broadcasts carrying a BundleState.
 */
package com.dradatro.android.content.rna;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.facebook.react.modules.storage.ReactDatabaseSupplier;
import com.dradatro.android.content.net.download.DownloadInterface;
import com.dradatro.android.network.assets.data.bundles.BundlesStructure;
import com.dradatro.android.network.assets.data.bundles.ReactNativeArchiveAttributes;
import com.dradatro.android.network.base.data.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import app.core.AssetsClient;
import app.core.BundleDownloadTask;
import app.core.BundleStorage;
import app.core.AnalyticsHelper;
import app.core.FileHashUtils;
import app.core.Logger;
import app.core.ReactNativeManager;
import app.core.ReactNativeArchiveUtils;
import app.core.Version;
import app.core.ZipUtils;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

@SuppressLint("LongLogTag")
public class RnaUpdateService extends SmartSimpleJobService {

	/**
	 * Static switch checked by schedule; when false, no job is enqueued.
	 */
	public static boolean enabled = true;

	private Handler handler;
	/**
	 * Set at the start of onRunJob and cleared only in onDestroy, so a second run on the same
	 * instance returns 2 at once.
	 */
	private boolean running = false;

	/**
	 * Set by the download, unzip and verify helpers and turned into an analytics label by
	 * reportFailure.
	 */
	private UpdateFailure failure;
	/**
	 * Holds the exception of a failed request or download; the info-error path and reportFailure
	 * use its message.
	 */
	private Exception lastException;

	/**
	 * Unzip attempts per run; onRunJob counts it down and resets it to 2 afterwards.
	 */
	private int retriesLeft = 2;

	protected enum UpdateFailure {
		InvalidURL,
		DownloadFailed,
		InvalidMD5,
		UnzipFailed,
		UnzipInvalidSHA,
		InvalidRNA
	}

	/**
	 * Sent in the "state" extra of every broadcast from broadcastState.
	 */
	public enum BundleState {
		FetchingBundleInfo,
		DownloadingBundle,
		Error,
		Success,
		RNAUpgraded
	}

	/** Fetches the newest content bundle in the background, once the app has started. */
	public static void schedule(Context context) {
		if (enabled) {
			enqueueWork(context, RnaUpdateService.class, 1, new Intent());
		}
	}

	/**
	 * Extras are merged into the intent beside "state", so receivers read keys such as
	 * errorMessage, downloadProgress or isFirstBundle directly from it.
	 */
	private static void broadcastState(Context context, BundleState state, Bundle extras) {
		Intent intent = new Intent("com.dradatro.android.content.bundle.STATE_CHANGED");
		intent.putExtra("state", state);
		if (extras != null) {
			intent.putExtras(extras);
		}
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	@Override
	public final int onRunJob() {
		if (running) {
			return 2;
		}

		running = true;
		// Created per run so the final BundleDownloadTask runs on the main looper.
		handler = new Handler(Looper.getMainLooper());

		BundleStorage storage = new BundleStorage(this);
		boolean isFirstBundle = !storage.hasBundle();

		// no connection
		if (!ReactNativeArchiveUtils.isNetworkConnected(this)) {
			// Offline with no bundle yet returns quietly without a broadcast; offline with a
			// bundle reports an Error state instead.
			if (isFirstBundle) {
				return 0;
			} else {
				Bundle extras = new Bundle();
				extras.putString("errorMessage", "No network available");
				broadcastState(this, BundleState.Error, extras);
				return 2;
			}
		}

		if (isFirstBundle) {
			// reset stored bundle info
			storage.prefs.edit().putString("currentBundleFileName", null).commit();
			storage.prefs.edit().putString("currentBundleVersion", null).commit();
		}

		// fetch latest bundle info
		broadcastState(this, BundleState.FetchingBundleInfo, null);
		// A stored fixedRnaJson pins the bundle attributes, so no server request is made and
		// lastException stays untouched.
		final boolean startedRnaAppBefore = storage.prefs.getString("fixedRnaJson", null) != null;
		Resource<ReactNativeArchiveAttributes> latestBundle = null;

		// use the fixed rna from preferences if set, otherwise fetch from server
		if (startedRnaAppBefore) {
			latestBundle = new Resource<ReactNativeArchiveAttributes>();
			latestBundle.setAttributes(ReactNativeArchiveUtils.fromJson(storage.prefs.getString("fixedRnaJson", null)));
		} else {
			latestBundle = fetchLatestBundleInfo();
		}

		// request failed
		if (latestBundle == null || latestBundle.getAttributes() == null) {
			// The localized message is preferred, then the plain one; an empty or null message
			// falls through to "Unknown Error".
			String errorMessage = "Unknown Error";
			if (lastException != null) {
				if (!TextUtils.isEmpty(lastException.getLocalizedMessage())) {
					errorMessage = lastException.getLocalizedMessage();
				} else if (!TextUtils.isEmpty(lastException.getMessage())) {
					errorMessage = lastException.getMessage();
				}
			}
			final String broadcastMessage = "Error while retrieving latest rna info: " + errorMessage;
			final Bundle extras = new Bundle();
			extras.putString("errorMessage", broadcastMessage);
			broadcastState(this, BundleState.Error, extras);

			String logMessage = "error retrieving latest bundle info: " + errorMessage;
			if (logMessage != null) {
				Logger.tag("RnaUpdateService").debug(logMessage);
			}
			AnalyticsHelper analytics = ReactNativeManager.getInstance().analytics;
			Intrinsics.checkNotNull("content_bundle_request_failed", "action");
			Intrinsics.checkNotNull(errorMessage, "label");
			analytics.trackEvent("debug", "content_bundle_request_failed", errorMessage, null);
			return 2;
		}

		final String latestBundleVersion = latestBundle.getAttributes().version;
		// With no stored version, the runtime version is the baseline, so a server version equal
		// to it counts as up to date.
		final String bundleVersion = storage.prefs.getString("currentBundleVersion", storage.runtimeVersion);

		// Plain string equality: any difference, higher or lower, leads to a download.
		if (latestBundleVersion.equals(bundleVersion)) {
			// no newer version available
			String message = "no new bundle available, latest version: " + latestBundleVersion;
			if (message != null) {
				Logger.tag("RnaUpdateService").debug(message);
			}

			Bundle extras = new Bundle();
			extras.putBoolean("isFirstBundle", false);
			broadcastState(this, BundleState.Success, extras);
			return 0;
		}
		if (storage.hasBundle()) {
			// clear the react storage if the new version is lower than the existing one
			Version existingVersion = Version.parse(storage.prefs.getString("currentBundleVersion", storage.runtimeVersion));
			Version latestVersionSem = Version.parse(latestBundleVersion);
			// True when Version.compareTo ranks the server version below the installed one; only
			// then is the React Native storage database cleared.
			boolean bundleUpgraded = latestVersionSem.compareTo(existingVersion) < 0;
			if (bundleUpgraded) {
				ReactDatabaseSupplier.getInstance(this).clearAndCloseDatabase();
			}
		}

		// different version available, download it...
		if (!downloadBundle(latestBundle)) {
			reportFailure();
			return 0;
		}

		// unzip with potential retries
		boolean unzipSuccess = false;
		// Example: a failed first attempt takes retriesLeft from 2 to 1 and a second attempt runs;
		// a second failure takes it to 0 and ends the loop. unzipBundle keeps the archive until it
		// verifies, so the retry can extract it again.
		while (!unzipSuccess && retriesLeft > 0) {
			unzipSuccess = unzipBundle(latestBundle);
			retriesLeft--;
		}
		retriesLeft = 2;

		// unzip failed
		if (!unzipSuccess) {
			reportFailure();
			return 0;
		}

		// handle bundle on UI Thread
		handler.post(new BundleDownloadTask(this, latestBundle, latestBundleVersion));
		return 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.tag("RnaUpdateService").debug("onDestroy");
		running = false;
	}

	/**
	 * Public entry for other code to announce an RNAUpgraded state; this class never sends it
	 * itself.
	 */
	public static void broadcastUpgraded(Context context) {
		broadcastState(context, BundleState.RNAUpgraded, new Bundle());
	}

	private boolean verifyUnzipped(String bundlesDir, String dataDirName) {
		// verify bundle exists
		File bundle = new File(bundlesDir + File.separator + dataDirName, "content.bundle");
		if (!bundle.exists()) {
			failure = UpdateFailure.InvalidRNA;
			return false;
		}
		File meta = new File(bundlesDir + File.separator + dataDirName, "content.bundle.meta");
		if (!meta.exists()) {
			failure = UpdateFailure.InvalidRNA;
			return false;
		}

		// verify checksum
		try {
			String sha1Bundle = FileHashUtils.getFileSha1(bundle.getPath());
			// The meta file is read as raw bytes and hex-encoded. Its first 40 hex characters, the
			// length of a SHA-1 digest, are the expected hash, compared without regard to case.
			String sha1Meta = FileHashUtils.toHex(FileHashUtils.readBytes(meta)).substring(0, 40);
			if (!sha1Bundle.toUpperCase().equals(sha1Meta.toUpperCase())) {
				failure = UpdateFailure.UnzipInvalidSHA;
				return false;
			}
		} catch (IOException e) {
			failure = UpdateFailure.UnzipInvalidSHA;
			e.printStackTrace();
			return false;
		}

		return true;
	}

	private void reportFailure() {
		// Message priority: the failure enum text, then the last exception's message, then
		// "Unknown Error".
		final String errorMessage = failure != null ? getFailureMessage(failure)
			: lastException != null ? lastException.getMessage() : "Unknown Error";
		AnalyticsHelper analytics = ReactNativeManager.getInstance().analytics;
		Intrinsics.checkNotNull("content_bundle_download_failed", "action");
		Intrinsics.checkNotNull(errorMessage, "label");
		analytics.trackEvent("debug", "content_bundle_download_failed", errorMessage, null);
	}

	private static String getFailureMessage(UpdateFailure failure) {
		switch (failure) {
			case InvalidURL:
				return "The passed download URL is invalid";
			case DownloadFailed:
				return "The download from the server failed";
			case InvalidMD5:
				return "The MD5 checksum doesn't match the downloaded file";
			case UnzipFailed:
				return "The RNA couldn't be unzipped";
			case InvalidRNA:
				return "The content.bundle file couldn't be found in the downloaded archive directory";
			case UnzipInvalidSHA:
				return "The unzip succeeded  but the SHA1 did not match the expected one in content.bundle.meta";
		}
		// Reached only if the switch falls through; javac requires a return after a switch on an
		// enum even when every constant is handled.
		return "Unknown Error";
	}

	private boolean unzipBundle(Resource<ReactNativeArchiveAttributes> rna) {
		// get file name
		String currentBundleName = ReactNativeArchiveUtils.getFileNameFromUrl(rna);
		String bundlesDir = BundleStorage.getBundlesDir(this);

		// unzipping data folder rna
		String dataDirName = "content.android." + rna.getAttributes().version;
		Logger.tag("RnaUpdateService").debug("unzipping data folder rna...");
		if (!dataDirName.endsWith(File.separator)) {
			dataDirName = dataDirName + File.separator;
		}
		if (bundlesDir != null) {
			Logger.tag("RnaUpdateService").debug(bundlesDir);
		}
		if (dataDirName != null) {
			Logger.tag("RnaUpdateService").debug(dataDirName);
		}
		try {
			ZipUtils.extractZip(new FileInputStream(new File(bundlesDir, currentBundleName)), bundlesDir, dataDirName);
		} catch (IOException e) {
			failure = UpdateFailure.UnzipFailed;
			Logger.tag("RnaUpdateService").error(e, "unzip");
			return false;
		}

		// verify unzipped folder integrity
		if (!verifyUnzipped(bundlesDir, dataDirName)) {
			return false;
		}

		new File(bundlesDir, currentBundleName).delete();
		return true;
	}

	private boolean downloadBundle(Resource<ReactNativeArchiveAttributes> latestBundle) {
		String fileName = ReactNativeArchiveUtils.getFileNameFromUrl(latestBundle);
		// A null file name or a download URL rejected by hasValidDownloadUrl fails as InvalidURL
		// before any I/O.
		if (fileName == null || !ReactNativeArchiveUtils.hasValidDownloadUrl(latestBundle)) {
			failure = UpdateFailure.InvalidURL;
			return false;
		}

		// create dir if not yet existing
		File bundlesDir = new File(BundleStorage.getBundlesDir(this));
		bundlesDir.mkdir();

		// remove a previously downloaded file
		File bundle = new File(bundlesDir, fileName);
		if (bundle.exists()) bundle.delete();
		final String bundlePath = bundle.toString();

		String message = "downloading bundle to: " + bundlePath;
		if (message != null) {
			Logger.tag("RnaUpdateService").debug(message);
		}

		Uri uri = Uri.parse(latestBundle.getAttributes().downloadUrl);
		// Splits the URL for Retrofit: scheme and authority become the base, and the path without
		// its leading slash plus any query becomes the request. Example: path "/files/a.zip" with
		// query "v=2" yields "files/a.zip?v=2".
		String baseUrl = uri.getScheme() + "://" + uri.getEncodedAuthority();
		String downloadUrl = uri.getPath().substring(1) + (uri.getQuery() != null ? "?" + uri.getQuery() : "");

		// init retrofit download client
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.baseUrl(baseUrl);
		Retrofit retrofit = builder.build();
		DownloadInterface service = retrofit.create(DownloadInterface.class);

		Response<ResponseBody> response;
		try {
			response = service.download(downloadUrl).execute();

			if (!response.isSuccessful()) {
				// Turning a non-2xx response into an exception lets one catch record lastException
				// and DownloadFailed for both cases.
				throw new IllegalStateException("response is not successful: " + response.code());
			}
		} catch (Exception e) {
			lastException = e;
			failure = UpdateFailure.DownloadFailed;
			return false;
		}

		// contentLength is -1 when the server sends no length; progress then stays 0 until the
		// final broadcast of 100.
		long size = response.body().contentLength();

		// download start
		InputStream inputStream;
		OutputStream outputStream = null;
		try {
			inputStream = response.body().byteStream();
			outputStream = new FileOutputStream(bundlePath);

			// read buffer (incl. progress)
			byte[] buffer = new byte[1024];
			long total = 0;
			int count;
			Bundle extras = new Bundle();
			extras.putInt("downloadProgress", 0);
			broadcastState(this, BundleState.DownloadingBundle, extras);
			while ((count = inputStream.read(buffer)) != -1) {
				total += count;
				// Percent of bytes read so far: for example, 512000 of 2048000 bytes gives 25.
				// Multiplying before dividing keeps whole-number precision in a long.
				int progress = size > 0 ? (int) (total * 100 / size) : 0;

				Bundle extras1 = new Bundle();
				extras1.putInt("downloadProgress", progress);
				// A broadcast goes out for every read of up to 1024 bytes, before that chunk is
				// written.
				broadcastState(this, BundleState.DownloadingBundle, extras1);
				outputStream.write(buffer, 0, count);
			}
			outputStream.flush();
			outputStream.close();
			inputStream.close();
			Bundle finishedExtras = new Bundle();
			finishedExtras.putInt("downloadProgress", 100);
			broadcastState(this, BundleState.DownloadingBundle, finishedExtras);

			// verify md5
			String md5sum = FileHashUtils.getFileMd5(bundlePath);
			String message1 = "local bundle md5: " + md5sum;
			if (message1 != null) {
				Logger.tag("RnaUpdateService").debug(message1);
			}
			String message2 = "expected md5: " + latestBundle.getAttributes().md5Checksum;
			if (message2 != null) {
				Logger.tag("RnaUpdateService").debug(message2);
			}
			if (!md5sum.equals(latestBundle.getAttributes().md5Checksum)) {
				failure = UpdateFailure.InvalidMD5;
				return false;
			}

			return true;
		} catch (IOException e) {
			failure = UpdateFailure.DownloadFailed;
			Logger.tag("RnaUpdateService").error(e, "download");
			return false;
		} finally {
			// Runs on every exit after the request succeeded, closing the body and the file stream
			// even when the try block failed midway.
			response.body().close();
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	private Resource<ReactNativeArchiveAttributes> fetchLatestBundleInfo() {
		try {
			AssetsClient client = AssetsClient.getInstance();

			Map<String, String> options = new HashMap<>();
			// Asks only for content-scope Android archives; for example, an archive version of 3
			// sends the constraint "~>3.0".
			options.put("filter[react_native_archives.scope]", "content");
			options.put("filter[react_native_archives.platform]", "android");
			options.put("filter[react_native_archives.version]", "~>" + ReactNativeArchiveUtils.getArchiveVersion() + ".0");

			Response<BundlesStructure> response = client.getBundlesV4(options).execute();
			if (!response.isSuccessful()) {
				lastException = new IllegalStateException("response is not successful!");
				String message = lastException.getMessage();
				if (message != null) {
					Logger.tag("RnaUpdateService").debug(message);
				}
				return null;
			}
			BundlesStructure bundles = response.body();
			if (bundles == null || bundles.getIncluded() == null || bundles.getIncluded().isEmpty()) {
				// An empty result returns null without setting lastException, so onRunJob reports
				// "Unknown Error" unless an earlier exception is still stored.
				return null;
			}

			// Only the first included entry is considered; it is cast unchecked to archive
			// attributes.
			Resource<ReactNativeArchiveAttributes> latestBundle = (Resource) bundles.getIncluded().get(0);

			// CHECK if is a bundle for this platform
			boolean isBundleForThisPlatform = latestBundle.getAttributes().platform.equals("android");

			// CHECK if it's for this bundle version
			boolean isBundleForThisVersion = ReactNativeArchiveUtils.getArchiveVersionFor(latestBundle.getAttributes().version) == ReactNativeArchiveUtils.getArchiveVersion();

			if ((isBundleForThisPlatform & isBundleForThisVersion)) {
				return latestBundle;
			}
		} catch (Exception e) {
			String message = e.getMessage();
			if (message != null) {
				Logger.tag("RnaUpdateService").debug(message);
			}
			lastException = e;
		}
		return null;
	}
}

package app.core;

import android.os.Environment;
import android.os.StatFs;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.model.GetObjectMetadataRequest;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.ProgressEvent;
import com.amazonaws.services.s3.model.ProgressListener;
import com.amazonaws.services.s3.model.S3ObjectInputStream;
import com.amazonaws.services.s3.transfer.Download;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.dradatro.android.amazon.exceptions.NotEnoughDiskSpaceException;
import com.dradatro.android.amazon.files.DownloadFile;

import java.io.File;

/**
 * Fetches one S3 object per download call, after a free-space check, and blocks until the transfer
 * ends.
 */
public final class AmazonDownloadHelper extends Downloader {
    private String                      accessKey;
    private String                      secretKey;
    private String                      bucketName;
    Download      download;
    private S3ObjectInputStream objectStream;
    Downloader.DownloadListener         listener;
    private final ProgressListener      progressListener = new ProgressListener() {
        @Override
        public final void progressChanged(ProgressEvent progressEvent) {
            // Events that arrive while no file is set are ignored.
            if (downloadFile == null) {
                return;
            }

            int percent;
            switch (progressEvent.getEventCode()) {
                // Code 4 is handled as a failure. The transfer's exception is logged and the file
                // is reported as failed.
                case 4:
                    try {
                        AmazonClientException exception = download.waitForException();
                        Logger.tag("AmazonDownloadHelper").log(exception, "progressChanged");
                        listener.onFailed(downloadFile);
                        return;
                    } catch (Exception e) {
                        Logger.tag("AmazonDownloadHelper").log(e, "progressChanged exception");
                        return;
                    }
                default:
                    if (download == null) {
                        percent = 0;
                    } else {
                        // Progress is floored to whole percent, e.g. 41.7 becomes 41. Only a rise
                        // above the stored value and above 0 notifies the listener.
                        percent = (int) Math.floor(download.getProgress().getPercentTransfered());
                    }
                    if (percent > downloadFile.progress && percent > 0) {
                        downloadFile.progress = percent;
                        listener.onStarted(downloadFile);
                        return;
                    }
                    return;
            }
        }
    };

    @Override
    public final void configure(String accessKey, String secretKey, String bucketName) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.bucketName = bucketName;
    }

    @Override
    public final void start() {
        if (this.objectStream != null) {
            this.objectStream.abort();
        }
    }

    @Override
    public final void cancel() {
        // Clearing the field makes later progress events compute 0 percent, so they notify nobody.
        if (this.download != null) {
            this.download.abort();
            this.download = null;
        }
    }

    @Override
    public final void download(File file, DownloadFile downloadFile) throws NotEnoughDiskSpaceException {
        TransferManager transferManager = new TransferManager(new BasicAWSCredentials(this.accessKey, this.secretKey));
        this.listener.onFinished(downloadFile);

        ObjectMetadata metadata = transferManager.getAmazonS3Client().getObjectMetadata(new GetObjectMetadataRequest(this.bucketName, downloadFile.remotePath.toString()));
        long length = metadata.getContentLength();
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The block count is widened to long before multiplying, so large volumes do not overflow
        // int.
        long availableBlockCount = (long) statFs.getAvailableBlocks() * ((long) statFs.getBlockSize());
        // Needs free space of 3.1 times the object size plus 10485760 bytes. A 100 MB object needs
        // 310 MB plus 10 MiB. The remainder, possibly negative, goes into the exception.
        if ((availableBlockCount = (long) (((double) availableBlockCount) - (((double) length) * 3.1d))) < 10485760) {
            throw new NotEnoughDiskSpaceException(availableBlockCount);
        }

        GetObjectRequest getObjectRequest = new GetObjectRequest(this.bucketName, downloadFile.remotePath.toString());
        this.objectStream = transferManager.getAmazonS3Client().getObject(getObjectRequest).getObjectContent();
        getObjectRequest.setProgressListener(this.progressListener);
        this.download = transferManager.download(getObjectRequest, file);
        // Blocks the calling thread until the transfer finishes or fails.
        this.download.waitForCompletion();
    }

    @Override
    public final void setListener(Downloader.DownloadListener listener) {
        this.listener = listener;
    }
}

/*
 * Downloads one object from an S3-compatible store into a local file and reports progress,
 * completion and failure to a DownloadListener. configure supplies the credentials and bucket, and
 * setListener supplies the listener. Both must be called before download, which reads these fields
 * without checks. Each download call builds a fresh client and transfer manager, checks free space
 * against the object's size, starts the transfer and blocks until it ends. Meanwhile the progress
 * listener reports rising percentages. cancel aborts the transfer held in the shared download
 * field.
 */
package app.core;

import android.os.Environment;
import android.os.StatFs;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.GetObjectMetadataRequest;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.ProgressEvent;
import com.amazonaws.services.s3.model.ProgressListener;
import com.amazonaws.services.s3.transfer.Download;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.dradatro.android.amazon.exceptions.NotEnoughDiskSpaceException;
import com.dradatro.android.amazon.files.DownloadFile;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpHost;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.protocol.HttpContext;

public final class S3Downloader extends Downloader {
    /**
     * Set only by configure; download builds the credentials and both requests from these three
     * values.
     */
    private String                      accessKey;
    private String                      secretKey;
    private String                      bucketName;
    /**
     * The running transfer: written by download, cleared by cancel, and read by the progress
     * listener to get the percentage or the failure's exception.
     */
    Download      download;
    Downloader.DownloadListener         listener;
    private final ProgressListener      progressListener = new ProgressListener() {
        @Override
        public final void progressChanged(ProgressEvent progressEvent) {
            // Events are ignored while no downloadFile is set, as there is nothing to report them
            // against.
            if (downloadFile == null) {
                return;
            }

            int percent;
            switch (progressEvent.getEventCode()) {
                // A failed transfer: its exception is logged and the file is reported as failed.
                case ProgressEvent.FAILED_EVENT_CODE:
                    try {
                        // waitForException returns the exception that ended the transfer; if
                        // getting or reporting it throws, that error is only logged and onFailed
                        // is not called.
                        AmazonClientException exception = download.waitForException();
                        Logger.tag("S3Downloader").log(exception, "progressChanged");
                        listener.onFailed(downloadFile);
                        return;
                    } catch (Exception e) {
                        Logger.tag("S3Downloader").log(e, "progressChanged exception");
                        return;
                    }
                default:
                    if (download == null) {
                        percent = 0;
                    } else {
                        // The percentage is floored, so 12.7 becomes 12; a null download counts as
                        // 0.
                        percent = (int) Math.floor(download.getProgress().getPercentTransfered());
                    }
                    // onStarted fires only when the whole percentage rises: with stored progress
                    // 12, events at 12.3 and 12.9 report nothing and one at 13.0 reports 13. A 0
                    // never reports.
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
    public final void abort() {
        // The transfer holds no stream of its own here; cancel aborts it.
    }

    @Override
    public final void cancel() {
        // Abort errors are only logged, and the reference is cleared either way, so a second
        // cancel does nothing.
        if (this.download != null) {
            try {
                this.download.abort();
            } catch (java.io.IOException e) {
                Logger.tag("S3Downloader").log(e, "cancel");
            }
            this.download = null;
        }
    }

    @Override
    public final void download(File file, DownloadFile downloadFile) throws NotEnoughDiskSpaceException {
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.getApacheHttpClientConfig().setSslSocketFactory(new PlatformTlsSocketFactory());
        TransferManager transferManager = new TransferManager(new AmazonS3Client(new BasicAWSCredentials(this.accessKey, this.secretKey), configuration));
        try {
            // the endpoint is the s3Url setting, whose buckets are addressed by path
            if (SettingsHolder.appPreferences == null) {
                // The preferences are created on first use so that the s3Url setting can be read.
                SettingsHolder.appPreferences = new AppPreferences();
            }
            AmazonS3 s3 = transferManager.getAmazonS3Client();
            s3.setEndpoint(SettingsHolder.appPreferences.s3Url.get());
            s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());

            // The object's size is fetched before any bytes are transferred, so the space check
            // can refuse the download early.
            ObjectMetadata metadata = transferManager.getAmazonS3Client().getObjectMetadata(new GetObjectMetadataRequest(this.bucketName, downloadFile.remotePath.toString()));
            long length = metadata.getContentLength();
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Free bytes are available blocks times block size, multiplied as longs so that large
            // volumes do not overflow an int.
            long availableBlockCount = (long) statFs.getAvailableBlocks() * ((long) statFs.getBlockSize());
            // Reserves 3.1 times the object's size and demands 10 MiB left over; the variable then
            // holds that remainder, which the exception carries. With 100,000,000 bytes free, a
            // 20,000,000-byte object leaves 38,000,000 and proceeds, while a 30,000,000-byte
            // object leaves 7,000,000 and throws.
            if ((availableBlockCount = (long) (((double) availableBlockCount) - (((double) length) * 3.1d))) < 10485760) {
                throw new NotEnoughDiskSpaceException(availableBlockCount);
            }

            GetObjectRequest getObjectRequest = new GetObjectRequest(this.bucketName, downloadFile.remotePath.toString());
            // Attaching the listener to the request lets it hear every progress and failure event
            // of this transfer.
            getObjectRequest.setProgressListener(this.progressListener);
            this.download = transferManager.download(getObjectRequest, file);
            try {
                // Blocks the calling thread until the transfer ends; an interrupt becomes a
                // CancellationException, so onFinished is skipped.
                this.download.waitForCompletion();
            } catch (InterruptedException e) {
                // the download task was cancelled
                throw new java.util.concurrent.CancellationException();
            }
            // Reached only when waitForCompletion returns without throwing.
            this.listener.onFinished(downloadFile);
        } finally {
            // Runs on success, on the space exception and on cancellation, so every manager built
            // above is shut down.
            transferManager.shutdownNow();
        }
    }

    @Override
    public final void setListener(Downloader.DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * TLS for the S3 client through the platform's socket factory and host name check: the Apache
     * client's own SSLConnectionSocketFactory needs newer org.apache.http classes than the ones
     * that Android's framework carries under the same names.
     */
    static final class PlatformTlsSocketFactory implements LayeredConnectionSocketFactory {
        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
            // A socket passed in by the client is reused; otherwise a new unconnected one is made.
            Socket plain = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                plain.bind(localAddress);
            }
            plain.connect(remoteAddress, connectTimeout);
            // The host name, not the resolved address, is passed on so that the certificate is
            // checked against the name the client asked for.
            return createLayeredSocket(plain, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            // The true flag makes closing the TLS socket also close the plain socket beneath it.
            SSLSocket tls = (SSLSocket) ((javax.net.ssl.SSLSocketFactory) javax.net.ssl.SSLSocketFactory.getDefault())
                    .createSocket(socket, target, port, true);
            // The handshake runs here so that the peer's certificate is in the session before the
            // host name check; a failed handshake throws IOException to the caller.
            tls.startHandshake();
            // On a mismatch the socket is closed and SSLPeerUnverifiedException is thrown, so no
            // request is sent over it.
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(target, tls.getSession())) {
                tls.close();
                throw new javax.net.ssl.SSLPeerUnverifiedException("Host name " + target + " does not match its certificate");
            }
            return tls;
        }
    }
}

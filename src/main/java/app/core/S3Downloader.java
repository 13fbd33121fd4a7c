package app.core;

import com.dradatro.android.amazon.exceptions.NotEnoughDiskSpaceException;
import com.dradatro.android.amazon.files.DownloadFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files from a bucket of the S3 endpoint in the app settings (s3Url), reporting start,
 * progress in percent, end and failure.
 */
public final class S3Downloader extends Downloader {
    private final OkHttpClient client = new OkHttpClient();
    private DownloadListener listener;
    private String bucket;
    private volatile Call currentCall;
    private volatile boolean cancelled;

    @Override
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /** The credentials are not needed for the public video packs; the bucket is. */
    @Override
    public void configure(String accessKeyId, String secretKey, String bucketName) {
        this.bucket = bucketName;
    }

    @Override
    public void start() {
        cancelled = false;
    }

    @Override
    public void cancel() {
        cancelled = true;
        Call call = currentCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void download(File storage, DownloadFile file) throws NotEnoughDiskSpaceException {
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        String url = SettingsHolder.appPreferences.s3Url.get() + "/" + bucket + "/" + file.remotePath;
        listener.onStarted(file);
        currentCall = client.newCall(new Request.Builder().url(url).build());
        try (Response response = currentCall.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                listener.onFailed(file);
                return;
            }
            long length = body.contentLength();
            File parent = storage.getParentFile();
            if (length > 0 && parent != null && (parent.mkdirs() || parent.exists()) && parent.getUsableSpace() < length) {
                throw new NotEnoughDiskSpaceException(length);
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(storage)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (length > 0) {
                        file.progress = (int) (done * 100 / length);
                    }
                }
            }
            if (cancelled) {
                listener.onFailed(file);
            } else {
                listener.onFinished(file);
            }
        } catch (IOException e) {
            listener.onFailed(file);
        } finally {
            currentCall = null;
        }
    }
}

/*
 * Sets up a pooled byte-array loader from an HTTP client and a download configuration. It also
 * exposes a callback that hands finished byte arrays back to that loader through release.
 */
package app.core;

public final class ContentDownloader
{
    public final BundleLoader fetcher;

    public ContentDownloader(HttpClient client, DownloadConfig downloadConfig)
    {
        boolean bool1 = false;
        // A pool size of zero or less is rejected with IllegalArgumentException before any loader
        // is created.
        if (downloadConfig.poolSize > 0) {
            bool1 = true;
        }
        if (!bool1) {
            throw new IllegalArgumentException();
        }
        this.fetcher = new ContentDownloader.BundleLoader(client, downloadConfig, DefaultInstance.getInstance());
    }

    public final ResultListener<byte[]> callback = (ResultListener)(new ResultListener()
    {
        @Override
        public final void onResult(Object value)
        {
            byte[] result = (byte[])value;
            ContentDownloader.this.fetcher.release(result);
        }
    });

    public static final class BundleLoader extends ByteArrayPool
    {
        public BundleLoader(HttpClient client, DownloadConfig config, CacheStore cacheStore)
        {
            super(client, config, cacheStore);
        }

        @Override
        final ObjectPool<byte[]> createLoader(int size)
        {
            // Each loader is a SoftReferencePool built from the requested size and
            // config.poolSize.
            return new SoftReferencePool<>(size, this.config.poolSize);
        }
    }
}

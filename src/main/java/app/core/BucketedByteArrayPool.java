/*
 * Pools byte arrays in size buckets on top of the image pipeline's BasePool. The constructor
 * copies the bucket sizes, which are the keys of the configured SparseIntArray, into an array. The
 * overrides allocate arrays of an exact size, reject null arrays, round a request up to a bucket
 * and report an array's length as its size.
 */
package app.core;

import android.util.SparseIntArray;

import com.facebook.imagepipeline.memory.BasePool;

public class BucketedByteArrayPool extends BasePool<byte[]> implements PoolSizeSource {

    private final int[] bucketSizes;

    public BucketedByteArrayPool(HttpClient caze, DownloadConfig config, CacheStore poolBackend) {
        super(caze, config, poolBackend);
        // SparseIntArray keeps its keys in ascending order, so bucketSizes comes out sorted, and
        // the lookup below relies on that order.
        SparseIntArray sizes = config.bucketSizes;
        this.bucketSizes = new int[sizes.size()];
        int i = 0;

        for (int count = sizes.size(); i < count; ++i) {
            this.bucketSizes[i] = sizes.keyAt(i);
        }

    }

    @Override
    protected final Object ˊ(int size) {
        return new byte[size];
    }

    @Override
    protected final void ˊ(Object value) {
        byte[] bytes = (byte[]) value;
        if (bytes == null) {
            throw new NullPointerException();
        }
    }

    // Returns the smallest configured bucket that fits the request, or the request itself.
    @Override
    protected final int ˋ(int bucketedSize) {
        // Sizes of zero or less are rejected. With buckets 1024, 2048 and 4096, a request of 1500
        // gives 2048 and a request of 5000 gives 5000.
        if (bucketedSize <= 0) {
            throw new BasePool.InvalidSizeException(bucketedSize);
        } else {
            int[] sizes = this.bucketSizes;
            int index = 0;

            for (int count = sizes.length; index < count; ++index) {
                int bucketSize = sizes[index];
                if (bucketSize >= bucketedSize) {
                    return bucketSize;
                }
            }

            return bucketedSize;
        }
    }

    @Override
    protected final int ˋ(Object value) {
        byte[] bytes = (byte[]) value;
        if (bytes == null) {
            throw new NullPointerException();
        } else {
            return bytes.length;
        }
    }

    @Override
    protected final int ˏ(int requestSize) {
        return requestSize;
    }
}

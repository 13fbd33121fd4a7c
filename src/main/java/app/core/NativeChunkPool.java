/*
 * Keeps a pool of NativeMemoryChunk objects on top of BasePool, sized by a fixed list of buckets.
 * The constructor copies the keys of config.sizes into bucketSizes. The overrides create a chunk
 * of a given size, close a chunk, round a request up to a bucket, read a chunk's ॱ field, and
 * return the negation of the chunk's ˋ() result.
 */
package app.core;

import android.util.SparseIntArray;

import com.facebook.imagepipeline.memory.BasePool;
import com.facebook.imagepipeline.memory.NativeMemoryChunk;

public final class NativeChunkPool extends BasePool {

    public final int[] bucketSizes;

    public NativeChunkPool(HttpClient httpClient, DownloadConfig config, CacheStore cacheStore) {
        super(httpClient, config, cacheStore);
        SparseIntArray params = config.sizes;
        // SparseIntArray keeps its keys in ascending order, so bucketSizes comes out sorted. The
        // scan in ˋ(int) depends on that order to find the smallest fit.
        this.bucketSizes = new int[params.size()];
        for(int i = 0; i < this.bucketSizes.length; i++) {
            this.bucketSizes[i] = params.keyAt(i);
        }
    }

    @Override
    protected final Object ˊ(int size) {
        return new NativeMemoryChunk(size);
    }

    @Override
    protected final void ˊ(Object value) {
        NativeMemoryChunk chunk = (NativeMemoryChunk) value;
        if (chunk == null) {
            throw new NullPointerException();
        }
        chunk.close();
    }

    // Smallest bucket size that can hold the request, or the request itself
    @Override
    protected final int ˋ(int requestSize) {
        // A zero or negative request is rejected before any bucket is looked at.
        if (requestSize <= 0) {
            throw new InvalidSizeException(requestSize);
        }
        int[] sizes = this.bucketSizes;
        int i = sizes.length;
        int j = 0;
        // For example, with buckets {1024, 4096} a request of 2000 returns 4096 and a request of
        // 1024 returns 1024. A request of 5000 matches no bucket, so it falls through and returns
        // 5000 unchanged.
        while (j < i) {
            int k = sizes[j];
            if (k >= requestSize) {
                return k;
            }
            j++;
        }
        return requestSize;
    }

    @Override
    protected final int ˋ(Object value) {
        NativeMemoryChunk chunk = (NativeMemoryChunk) value;
        if (chunk == null) {
            throw new NullPointerException();
        }
        return chunk.ॱ;
    }

    @Override
    protected final boolean ˎ(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return !((NativeMemoryChunk) value).ˋ();
    }

    @Override
    protected final int ˏ(int size) {
        return size;
    }
}

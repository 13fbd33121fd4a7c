/*
 * Read-only byte buffer over a pooled native memory chunk that exposes only the first size bytes.
 * The constructor keeps its own copy of the chunk reference, and close releases that copy. Every
 * read and size call first runs ensureOpen, which throws ClosedException once the reference is no
 * longer valid. All methods are synchronized on the instance, so close cannot interleave with a
 * read in progress.
 */
package app.core;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.NativeMemoryChunk;

public final class PooledNativeByteBuffer implements PooledByteBuffer {
    ResourceReference<NativeMemoryChunk> chunkRef;
    private final int size;

    public PooledNativeByteBuffer(ResourceReference<NativeMemoryChunk> bufferRef, int size) {
        if (bufferRef == null) {
            throw new NullPointerException();
        }
        // Size must fit inside the chunk: for a chunk of 4096 bytes, sizes 0 through 4096 are
        // accepted and 4097 is rejected.
        if (size < 0 || size > bufferRef.get().mSize) {
            throw new IllegalArgumentException();
        }
        // The buffer stores a copy of the reference, not bufferRef itself, and close later
        // releases that copy.
        this.chunkRef = bufferRef.copy();
        this.size = size;
    }

    private synchronized void ensureOpen() {
        if (isClosed()) {
            throw new ClosedException();
        }
    }

    @Override
    public final synchronized void close() {
        ResourceReference.closeSafely(this.chunkRef);
        this.chunkRef = null;
    }

    @Override
    public final synchronized byte read(int offset) {
        ensureOpen();
        // A valid offset lies in [0, size); with size 10, offsets 0 to 9 pass and 10 throws.
        if (offset < 0) {
            throw new IllegalArgumentException();
        } else if (offset >= this.size) {
            throw new IllegalArgumentException();
        } else {
            return this.chunkRef.get().read(offset);
        }
    }

    @Override
    public final synchronized boolean isClosed() {
        return !ResourceReference.isValid(this.chunkRef);
    }

    @Override
    public final synchronized void read(int offset, byte[] buffer, int dstOffset, int length) {
        ensureOpen();
        // Only the end of the range is checked against size. With size 100, offset 90 with length
        // 10 passes, but length 11 throws.
        if (offset + length > this.size) {
            throw new IllegalArgumentException();
        }
        this.chunkRef.get().read(offset, buffer, dstOffset, length);
    }

    @Override
    public final synchronized int size() {
        ensureOpen();
        return this.size;
    }
}

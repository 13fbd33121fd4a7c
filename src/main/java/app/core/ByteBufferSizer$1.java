/*
 * Sizes an object by its PooledByteBuffer byte count; any other type fails the cast.
 */
package app.core;

import com.facebook.common.memory.PooledByteBuffer;

public final class ByteBufferSizer$1 implements ObjectSizer {
    @Override
    public final int getSize(Object byteBuffer) {
        return ((PooledByteBuffer)byteBuffer).size();
    }
}

/*
 * Chooses a memory cache size from the heap limit: 1 MiB below 16 MiB, 2 MiB below 32 MiB,
 * otherwise 4 MiB.
 */
package app.core;

public final class MemoryCacheParamsSupplier implements Supplier {
    @Override
    public final Object get() {
        int size;
        // Clamping to Integer.MAX_VALUE keeps the int cast from overflowing on very large heap
        // limits.
        int len = (int) Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
        if (len < 16777216) {
            size = 1048576;
        } else if (len < 33554432) {
            size = 2097152;
        } else {
            size = 4194304;
        }
        return new MemoryCacheParams(size, Integer.MAX_VALUE, size, size / 8);
    }
}

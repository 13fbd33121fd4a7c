package app.core;

import android.util.SparseIntArray;

import app.core.s;

public final class MemoryCacheFactory {

    private static final SparseIntArray emptyArray = new SparseIntArray(0);

    /**
     * A 64 MB heap gives 50331648 and a heap of exactly 16 MB gives 8388608.
     */
    public static s createMemoryCache() {
        // Capped to int range; dividing by 4 before multiplying by 3 keeps the product from
        // overflowing.
        int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
        // three quarters of the heap above 16 MB, half of it otherwise
        return new s(0, maxMemory > 16777216 ? maxMemory / 4 * 3 : maxMemory / 2, emptyArray);
    }
}

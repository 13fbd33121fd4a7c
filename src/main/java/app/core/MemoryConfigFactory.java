/*
 * Builds a DownloadConfig whose sizes and parallel counts are multiplied by the number of
 * available processors.
 */
package app.core;

import android.util.SparseIntArray;

public final class MemoryConfigFactory {
    public static final int processorCount = Runtime.getRuntime().availableProcessors();

    private static SparseIntArray buildSizeMap(int parallelConnections) {
        final SparseIntArray sizeMap = new SparseIntArray();
        int maxSize = 4194304;
        // Doubles from 131072 up to 4194304, giving six keys: 131072, 262144, 524288, 1048576,
        // 2097152 and 4194304. Each key maps to the same count.
        for (int i = 131072; i <= maxSize; i = i << 1) {
            sizeMap.put(i, parallelConnections);
        }
        return sizeMap;
    }

    public static DownloadConfig create() {
        return new DownloadConfig(4194304, 4194304 * processorCount, buildSizeMap(1 * processorCount), 131072, 4194304, 1 * processorCount);
    }
}

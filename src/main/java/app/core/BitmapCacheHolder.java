package app.core;

public final class BitmapCacheHolder {
    private static BitmapSizeTracker tracker;
    public static final int cacheSize;

    static {
        // three quarters of the heap limit above 16 MB, half of it otherwise
        int maxMemory;
        // The heap limit is capped at Integer.MAX_VALUE before the int cast so it cannot wrap. A
        // 64 MiB limit gives a 48 MiB cache; exactly 16 MiB gives 8 MiB.
        cacheSize = (maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), 2147483647L)) > 16777216L ? maxMemory / 4 * 3 : maxMemory / 2;
    }

    public static BitmapSizeTracker getTracker() {
        // Created on first call with the size fixed at class load.
        if (tracker == null) {
            tracker = new BitmapSizeTracker(cacheSize);
        }
        return tracker;
    }
}

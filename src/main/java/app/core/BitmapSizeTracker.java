/*
 * Keeps a running count and byte total of registered bitmaps, capped at 384 bitmaps and at a byte
 * limit chosen by the caller. A bitmap is registered before it is kept and handed to recycler when
 * released, which unregisters and recycles it. Both counters are shared state guarded by the
 * instance lock of the synchronized methods.
 */
package app.core;

import android.graphics.Bitmap;

import com.facebook.imageutils.BitmapUtil;

public final class BitmapSizeTracker {
    private final int maxCount;
    private final int maxSize;
    private int registeredCount;
    private long registeredSize;

    // Unregisters and recycles released bitmaps
    public final ResultListener<Bitmap> recycler;

    public BitmapSizeTracker(final int maxSize) {
        // A zero or negative limit is rejected because no bitmap could ever fit.
        if (maxSize <= 0) {
            throw new IllegalArgumentException();
        }
        this.maxCount = 384;
        this.maxSize = maxSize;
        this.recycler = new ResultListener() {
            @Override
            public final void onResult(final Object o) {
                final Bitmap bitmap = (Bitmap) o;
                try {
                    BitmapSizeTracker.this.unregisterBitmap(bitmap);
                } finally {
                    bitmap.recycle();
                }
            }
        };
    }

    public final synchronized void unregisterBitmap(final Bitmap bitmap) {
        final int bitmapSize = BitmapUtil.getSizeInBytes(bitmap);
        String s = "No bitmaps registered.";
        // Unregistering with nothing registered, or a bitmap larger than the registered total,
        // throws, so the counters never go negative.
        if (this.registeredCount <= 0) {
            throw new IllegalArgumentException(String.valueOf(s));
        }
        s = "Bitmap size bigger than the total registered size: %d, %d";
        final Object[] array = { bitmapSize, this.registeredSize };
        if (bitmapSize > this.registeredSize) {
            throw new IllegalArgumentException(StringFormatter.format(s, array));
        }
        this.registeredSize -= bitmapSize;
        --this.registeredCount;
    }

    public final synchronized boolean registerBitmap(final Bitmap bitmap) {
        final int bitmapSize = BitmapUtil.getSizeInBytes(bitmap);
        final boolean fits;
        // Example: with maxSize 1000 and 700 bytes registered, a 400-byte bitmap gives 1100 >
        // 1000, so it is refused and the counters stay unchanged. The running total is a long, so
        // this sum does not overflow int.
        if (this.registeredCount >= this.maxCount || this.registeredSize + bitmapSize > this.maxSize) {
            fits = false;
        } else {
            fits = true;
        }
        if (fits) {
            ++this.registeredCount;
            this.registeredSize += bitmapSize;
        }
        return fits;
    }
}

/*
 * Bitmap pool for the image pipeline that measures items in bytes. A requested size passes through
 * unchanged as both bucket and byte size. A pooled bitmap's bucket is its allocation byte count,
 * so the base pool matches reusable bitmaps to requests by byte count.
 */
package app.core;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;

import com.facebook.imagepipeline.memory.BasePool;

@TargetApi( Build.VERSION_CODES.LOLLIPOP )
public final class BitmapPool extends BasePool {

    public BitmapPool( HttpClient httpClient, DownloadConfig downloadConfig, CacheStore cacheStore ) {
        super( httpClient, downloadConfig, cacheStore );
    }

    @Override
    protected final int getBucketedSize( int i ) {
        return i;
    }

    @Override
    protected final int getSizeInBytes( int i ) {
        return i;
    }

    @Override
    protected final int getBucketedSizeForValue( Object o ) {

        Bitmap b = (Bitmap) o;
        if( b == null )
            throw new NullPointerException();

        return b.getAllocationByteCount();

    }

    @Override
    protected final Object alloc( int i ) {
        // Allocates a one-pixel-wide RGB_565 bitmap, two bytes per pixel, tall enough to hold i
        // bytes. Example: i = 4097 gives height ceil(2048.5) = 2049, which is 4098 bytes.
        return Bitmap.createBitmap( 1, (int) Math.ceil( i / 2.0 ), Bitmap.Config.RGB_565 );
    }

    @Override
    protected final void free( Object o ) {

        Bitmap b = (Bitmap) o;
        if( b == null )
            throw new NullPointerException();

        b.recycle();

    }

    @Override
    protected final boolean isReusable( Object o ) {

        Bitmap b = (Bitmap) o;
        if( b == null )
            throw new NullPointerException();

        // Only bitmaps that are not recycled and are mutable are offered for reuse.
        return !b.isRecycled() && b.isMutable();

    }

}

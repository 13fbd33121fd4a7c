package app.core;

import android.net.Uri;

/**
 * Receives the photo the user picked or took, already scaled to at most getMaxImageSize pixels on
 * its longer side.
 */
public interface PhotoCallback {
    void onPhotoSelected(Uri uri);

    int getMaxImageSize();
}

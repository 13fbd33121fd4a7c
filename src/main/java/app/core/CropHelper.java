package app.core;

import android.support.annotation.NonNull;

/**
 * Ties the crop matrix computation in setFrame to its view.
 */
public final class CropHelper
{
    @NonNull
    public final CropImageView view;

    /**
     * CropHelper constructor
     *
     * @param view view this instance is linked to
     */
    public CropHelper(@NonNull final CropImageView     view) { this.view = view; }
}

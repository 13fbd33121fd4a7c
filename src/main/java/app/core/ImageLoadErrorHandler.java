/*
 * Handles image load errors by logging the error under the activity's tag, showing a long toast
 * and finishing the activity.
 */
package app.core;

import android.widget.Toast;

final class ImageLoadErrorHandler implements ObjectAction {
    private final PhotoPickerActivity activity;

    ImageLoadErrorHandler(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object value) {
        PhotoPickerActivity activity = this.activity;
        // The value must be a Throwable, or this cast fails.
        Throwable error = (Throwable)value;
        Logger.tag(PhotoPickerActivity.TAG).error(error.toString());
        Toast.makeText(activity, PhotoPickerResources.string.photo_picker_error_image_load, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}

/*
 * Inserts a fresh background ImageView into the activity's root container just above the given
 * CropImageView and fades it in. The new view is also stored in the activity's backgroundImage
 * field.
 */
package app.core;

import android.view.ViewGroup;
import android.widget.ImageView;

final class AddBackgroundRunnable implements Runnable {

    private final LoginActivity host;
    private final CropImageView background;

    AddBackgroundRunnable( LoginActivity host, CropImageView background ) {
        this.host = host;
        this.background = background;
    }

    @Override
    public final void run() {
        final LoginActivity activity = this.host;
        final CropImageView background = this.background;
        final ViewGroup container = (ViewGroup) activity.binding.getRoot();

        // Find index of background in container
        final int i = container.indexOfChild( background );

        activity.backgroundImage = new ImageView( activity.getApplicationContext() );
        activity.backgroundImage.setImageDrawable( activity.getResources().getDrawable( LoginResources
                .LoginDrawables.mandatory_login_background ) );
        // Starting at alpha 0 keeps the image hidden until the animation below runs.
        activity.backgroundImage.setAlpha( 0.0f );
        // Index i + 1 puts the image right after the existing background in child order, so it
        // draws over it. If the background is not a child, indexOfChild gives -1 and the image
        // goes to index 0, the bottom.
        container.addView( activity.backgroundImage, i + 1 );

        // Fade in background after half a second over one second
        activity.backgroundImage.animate()
                .setDuration( 1000L )
                .setStartDelay( 500L )
                .alpha( 1.0f );
    }
}

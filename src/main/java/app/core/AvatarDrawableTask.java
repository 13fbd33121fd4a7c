/*
 * Runnable that looks up a drawable resource and puts it into an AvatarView's image; AvatarView
 * posts it to the image view so this runs on the UI thread.
 */
package app.core;

import android.graphics.drawable.Drawable;

final class AvatarDrawableTask implements Runnable
{
    final AvatarView avatarView;
    final int resId;

    AvatarDrawableTask(AvatarView avatarView, int resId)
    {
        this.avatarView = avatarView;
        this.resId = resId;
    }

    @Override
    public final void run()
    {
        Drawable drawable = this.avatarView.getResources().getDrawable(this.resId);

        this.avatarView.avatarImage.setImageDrawable(drawable);
    }
}

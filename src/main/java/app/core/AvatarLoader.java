package app.core;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the signed-in user's avatar.
 */
final class AvatarLoader {

    private AvatarLoader() {
    }

    /** Loads the session's avatar into the view; a user without one keeps the view's image. */
    static void loadAvatar(Activity activity, ImageView imageView) {
        String avatarUrl = SsoSession.getInstance().avatarUrl.get();
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(activity).load(avatarUrl).into(imageView);
        }
    }
}

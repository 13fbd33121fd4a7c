/*
 * Image view that measures as a fixed square taken from a dimension resource. It loads an avatar
 * URL through Glide with a circle-crop transformation and a default drawable as placeholder. It
 * remembers the last URL it loaded, so binding the same URL again does nothing.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

public class AvatarImageView extends AppCompatImageView {

    private final int avatarSize;
    private String avatarUrl;

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        avatarSize = context.getResources().getDimensionPixelSize(ResourceIds2.DimenIds.icon_l);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored. Width and height are both avatarSize, a pixel
        // value read once in the constructor.
        setMeasuredDimension(avatarSize, avatarSize);
    }

    public final void setAvatarUrl(String url) {
        if (url == null) {
            // forget the last loaded url so the same url is loaded again later
            this.avatarUrl = null;
            setImageResource(ResourceIds2.DrawableIds.friends_default_avatar);
        } else {
            // Skips the request when the URL matches the one already loaded, so rebinding the same
            // friend does not restart the load and show the placeholder again.
            if (url.equals(avatarUrl)) {
                return;
            }
            this.avatarUrl = url;
            Glide
                    .with(getContext())
                    .from(String.class)
                    .load(url)
                    .placeholder(ResourceIds2.DrawableIds.friends_default_avatar)
                    .transform(new CircleCropTransformation(getContext()))
                    .into(this);
        }
    }
}

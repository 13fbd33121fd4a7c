/*
 * Hosts one ImageView, filled by Glide with the rays drawable, and lays it out as a square
 * centered horizontally and placed vertically by either a fixed top offset or an offset from the
 * middle. Half the square's side is the distance from that center to the bottom corners. A looping
 * rotation starts from onLayout when the animating flag is set.
 */
package app.core;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.dradatro.android.sixpack.lite.R;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class RaysView extends ViewGroup {
    public ImageView raysImage;
    private int topOffset;
    private int centerOffset;
    private boolean animating = false;

    public RaysView(Context context) {
        this(context, null);
    }

    public RaysView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RaysView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RaysView, defStyle, 0);
        // A top offset, when given, takes the place of the center offset, which otherwise defaults
        // to 56 px above the middle.
        if (a.hasValue(R.styleable.RaysView_rvTopOffset)) {
            this.topOffset = a.getDimensionPixelOffset(R.styleable.RaysView_rvTopOffset, 0);
        } else {
            this.centerOffset = a.getDimensionPixelOffset(R.styleable.RaysView_rvCenterOffset, -56);
        }
        a.recycle();
        this.raysImage = new ImageView(context);
        // Layer type 2 renders the image into a hardware layer.
        this.raysImage.setLayerType(2, null);
        // The app version signature makes Glide's cached result change with each app version.
        RequestManager requestManager = Glide.with(getContext());
        Integer resourceId = AppResources.DrawableResources.img_purchase_rays;
        ((GenericRequestBuilder) ((GenericRequestBuilder) requestManager.from(Integer.class)
                .signature(ApplicationVersionSignature.obtain(getContext()))).load(resourceId)).into(this.raysImage);
        this.raysImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(this.raysImage);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int center_x = width / 2;
        int center_y;
        // A top offset of zero or less falls back to the center offset.
        if (this.topOffset > 0) {
            center_y = this.topOffset;
        } else {
            center_y = (height / 2) + this.centerOffset;
        }
        // Example: a 400×600 view with center offset -56 has its center at (200, 244), so radius
        // is sqrt(200² + 356²) ≈ 408 and the image is 816 px per side.
        int radius = (int) Math.sqrt((((float) (width - center_x)) * ((float) (width - center_x))) + (((float) (height - center_y)) * ((float) (height - center_y))));
        this.raysImage.layout(center_x - radius, center_y - radius, center_x + radius, center_y + radius);
        if (this.animating) {
            this.animating = false;
            // Until the image has a measured height the flag stays set, and the rotation waits for
            // a later layout.
            if (this.raysImage == null || this.raysImage.getHeight() == 0) {
                this.animating = true;
                return;
            }
            this.raysImage.setPivotX((float) (this.raysImage.getWidth() / 2));
            this.raysImage.setPivotY((float) (this.raysImage.getHeight() / 2));
            // One full turn every 20 s at constant speed, restarting without end since repeat
            // count -1 means infinite.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(this.raysImage, View.ROTATION, new float[]{360.0f});
            rotation.setDuration(20000);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.setRepeatCount(-1);
            rotation.setRepeatMode(ValueAnimator.RESTART);
            rotation.start();
        }
    }
}

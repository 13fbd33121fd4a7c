/*
 * Extends the compat image view with two separate features: aspect-ratio sizing applied in
 * onMeasure, and a crop mode applied in setFrame that scales the drawable to cover the padded area
 * and aligns it by cropType. XML attributes are read once in the constructor. setupCropper creates
 * a crop helper only when cropping is on and a drawable is present, and every image setter calls
 * it again. While that helper exists, setFrame rebuilds the image matrix on each layout pass.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.dradatro.android.sixpack.lite.R;

/**
 * A {@link android.widget.ImageView} that supports optional cropping of the image it holds.
 * Use the {@link R.styleable#RtImageView_rtivCropMode} attribute to specify
 * the crop mode, or use {@link CropImageView#setCropType(int)} programmatically.
 */
public class CropImageView extends AppCompatImageView
{
    /**
     * The value -1 means no crop. Values 1 to 7 pick an alignment in setFrame, and any other value
     * aligns to the top-left.
     */
    public  int          cropType    = -1;
    private CropHelper   cropHelper;
    /**
     * Only setupCropper reads this, so changing it takes effect from the next image setter onward.
     */
    private boolean      cropping    = false;
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * context here.
     */
    private RatioHelper  ratioHelper = new RatioHelper(getContext());
    private boolean      ratioEnabled;

    public CropImageView(final Context context)
    {
        this(context, null);
    }

    public CropImageView(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CropImageView(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        if (attrs != null)
        {
            final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RtImageView);
            cropType = ta.getInt(R.styleable.RtImageView_rtivCropMode, -1);
            if (cropType != -1) cropping = true;
            // A preset size wins over explicit ratios. The width and height ratios are read only
            // when no size is given, and both must be present.
            if (ta.hasValue(R.styleable.RtImageView_rtivSize))
            {
                ratioHelper.includeStatusBar = ta.getBoolean(R.styleable.RtImageView_rtivIncludeStatusBarInRatio, false);
                setImageSize(ta.getInt(R.styleable.RtImageView_rtivSize, 0));
            }
            else if (ta.hasValue(R.styleable.RtImageView_rtivWidthRatio) && ta.hasValue(R.styleable.RtImageView_rtivHeightRatio))
            {
                ratioEnabled = true;
                final RatioHelper helper = ratioHelper;
                final TypedArray ratioArray = helper.context.getTheme().obtainStyledAttributes(attrs, R.styleable.RtImageView, 0, 0);
                try
                {
                    // A fixed dimension of 0 keeps the measured width and derives the height. Any
                    // other value keeps the height and derives the width.
                    helper.fixedWidth = ratioArray.getInteger(R.styleable.RtImageView_rtivRatioFixedDimension, 0) == 0;
                    helper.widthRatio = ratioArray.getFloat(R.styleable.RtImageView_rtivWidthRatio, 16f);
                    helper.heightRatio = ratioArray.getFloat(R.styleable.RtImageView_rtivHeightRatio, 9f);
                    helper.includeStatusBar = ratioArray.getBoolean(R.styleable.RtImageView_rtivIncludeStatusBarInRatio, false);
                }
                finally
                {
                    ratioArray.recycle();
                }
            }
            ta.recycle();
        }
        // The crop mode is known only after the attributes are read, so the helper is set up here
        // for a drawable that is already present.
        setupCropper();
    }

    private void setupCropper()
    {
        if (cropping)
        {
            // The MATRIX scale type makes the view draw with the matrix that setFrame installs.
            setScaleType(ScaleType.MATRIX);
            if (getDrawable() != null)
            {
                // Without a drawable no helper exists, and setFrame does no cropping until an
                // image setter calls this again.
                cropHelper = new CropHelper(this);
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The superclass measurement stands unless a ratio is enabled. In that case one measured
        // side is kept and the other is derived from it.
        if (ratioEnabled)
        {
            final RatioHelper helper = ratioHelper;
            final int measuredWidth = getMeasuredWidth();
            final int measuredHeight = getMeasuredHeight();
            final float unit;
            if (helper.fixedWidth)
            {
                // Example: width 1080 with 16:9 gives unit 67.5, so width 1080 and height 607.5,
                // which the cast truncates to 607.
                unit = measuredWidth / helper.widthRatio;
            }
            else
            {
                // Example: height 900 with 2:1 gives unit 900, so width 1800 and height 900.
                unit = measuredHeight / helper.heightRatio;
            }
            helper.width = (int) (helper.widthRatio * unit);
            final float scaledHeight = helper.heightRatio * unit;
            final int statusBarHeight;
            if (helper.includeStatusBar)
            {
                final Context context = helper.context;
                // Looks up the platform status bar dimension by name. An identifier of 0 means it
                // was not found, and the extra height is then 0.
                final int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                statusBarHeight = identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
            }
            else
            {
                statusBarHeight = 0;
            }
            helper.height = (int) (scaledHeight + statusBarHeight);
            // The derived size is not checked against the measure specs, so it can exceed what the
            // parent offered.
            setMeasuredDimension(ratioHelper.width, ratioHelper.height);
        }
    }

    /**
     * Update the crop mode.  Set value to -1 to disable cropping.
     *
     * @param cropType crop option to set
     */
    public void setCropType(final int cropType)
    {
        // Only the stored type changes; cropping and cropHelper are left as they are. The new
        // alignment therefore applies on the next setFrame only if a helper already exists.
        this.cropType = cropType;
        setWillNotCacheDrawing(false);
        // Layout calls setFrame, which is where the matrix is rebuilt for the new type.
        requestLayout();
        invalidate();
    }

    public void setCroppingEnabled(final boolean cropping) { this.cropping = cropping; }

    @Override
    protected boolean setFrame(final int l, final int t, final int r, final int b)
    {
        final boolean frameChanged = super.setFrame(l, t, r, b);
        // Cropping is skipped in layout preview and when there is no helper or drawable. The
        // superclass result is still returned.
        if (!isInEditMode() && (cropHelper != null) && (getDrawable() != null))
        {
            final CropHelper helper = cropHelper;
            // This is the area inside the padding. A zero or negative size on either axis skips
            // cropping.
            final int availableWidth = helper.view.getWidth() - helper.view.getPaddingLeft() - helper.view.getPaddingRight();
            final int availableHeight = helper.view.getHeight() - helper.view.getPaddingTop() - helper.view.getPaddingBottom();
            final int type = helper.view.cropType;
            if (type != -1 && availableHeight > 0 && availableWidth > 0)
            {
                final Matrix matrix = helper.view.getImageMatrix();
                final Drawable drawable = helper.view.getDrawable();
                final int intrinsicWidth = drawable.getIntrinsicWidth();
                final int intrinsicHeight = drawable.getIntrinsicHeight();
                final float heightScale = (float) availableHeight / intrinsicHeight;
                final float widthScale = (float) availableWidth / intrinsicWidth;
                // Taking the larger scale makes the image cover the whole area, so one side
                // overflows and is cropped. Example: area 400x200 and image 100x100 give
                // widthScale 4 and heightScale 2, so scale 4 and a 400x400 image.
                final float scale = widthScale > heightScale ? widthScale : heightScale;
                // setScale replaces the matrix contents, so scales do not build up across layouts.
                matrix.setScale(scale, scale);
                // true when the image fills the width and overflows vertically
                final boolean fitsWidth = widthScale > heightScale;
                final float scaledWidth = intrinsicWidth * scale;
                float translateX;
                // A horizontal offset applies only when height decides the scale and the image
                // overflows sideways. Types 3 to 5 align right, 6 and 7 centre, and all others
                // align left.
                if (!fitsWidth)
                {
                    switch (type)
                    {
                        case 3:
                        case 4:
                        case 5:
                            // Example: area width 300 and scaled width 500 give -200, which shows
                            // the right edge.
                            translateX = availableWidth - scaledWidth;
                            break;
                        case 6:
                        case 7:
                            translateX = (availableWidth - scaledWidth) / 2f;
                            break;
                        default:
                            translateX = 0f;
                            break;
                    }
                }
                else
                {
                    translateX = 0f;
                }
                final float scaledHeight = intrinsicHeight * scale;
                float translateY;
                // A vertical offset applies only when width decides the scale. Types 1 and 4
                // centre, types 2, 5 and 7 align to the bottom, and others align to the top. In
                // the 400x200 example, centring gives (200 - 400) / 2 = -100 and bottom alignment
                // gives -200.
                if (fitsWidth)
                {
                    switch (type)
                    {
                        case 1:
                        case 4:
                            translateY = (availableHeight - scaledHeight) / 2f;
                            break;
                        case 2:
                        case 5:
                        case 7:
                            translateY = availableHeight - scaledHeight;
                            break;
                        default:
                            translateY = 0f;
                            break;
                    }
                }
                else
                {
                    translateY = 0f;
                }
                // The translation is applied after the scale, so the offsets are in view pixels
                // and are not scaled.
                matrix.postTranslate(translateX, translateY);
                helper.view.setImageMatrix(matrix);
            }
        }
        return frameChanged;
    }

    @Override
    public void setImageBitmap(final Bitmap bm)
    {
        super.setImageBitmap(bm);
        // Each image setter reruns setupCropper, so a helper is created once a drawable arrives
        // while cropping is on.
        setupCropper();
    }

    @Override
    public void setImageDrawable(final Drawable drawable)
    {
        super.setImageDrawable(drawable);
        setupCropper();
    }

    @Override
    public void setImageResource(final int resId)
    {
        super.setImageResource(resId);
        setupCropper();
    }

    /**
     * Turns on ratio sizing with the width kept. Size 0 gives 2:1, size 1 gives 3:2, and other
     * values keep the ratios the helper already holds.
     */
    public void setImageSize(final int size)
    {
        ratioEnabled = true;
        ratioHelper.fixedWidth = true;
        // Any later setupCropper call with cropping on switches the scale type back to MATRIX.
        setScaleType(ScaleType.CENTER_CROP);
        switch (size)
        {
            case 0:
                ratioHelper.widthRatio = 2f;
                ratioHelper.heightRatio = 1f;
                break;
            case 1:
                ratioHelper.widthRatio = 3f;
                ratioHelper.heightRatio = 2f;
                break;
            default:
        }
    }

    /**
     * Changes only the ratio values and does not enable ratio sizing, so it affects measurement
     * only once a size or ratio is enabled. Example: setRatio(4, 3) with the width kept and width
     * 800 gives height 600.
     */
    public void setRatio(final float first, final float second)
    {
        ratioHelper.widthRatio = first;
        ratioHelper.heightRatio = second;
        requestLayout();
    }
}

/*
 * Shows a horizontal row of download items, one per ID given to setVideoFiles, each with a name, a
 * thumbnail loaded through Glide and a circular progress view. The items list mirrors the child
 * views in order, and only its first entry counts as the current download.
 * setCurrentDownloadProgress updates that entry, and setCurrentDownloadCompleted removes it so the
 * next one takes its place. onMeasure sums the child widths and takes the tallest height, and
 * onLayout lines the children up left to right, shifted so the first child sits at the parent's
 * horizontal centre.
 */
package app.core;

import com.bumptech.glide.Glide;
import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.sixpack.lite.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadListView extends ViewGroup {
    /**
     * Same views and order as the children added in setVideoFiles; index 0 is the current
     * download.
     */
    private final ArrayList<View> items;
    /**
     * Gap in pixels added between neighbours in onLayout; it defaults to 8 unless the styled
     * attribute overrides it.
     */
    private int itemSpacing;

    public DownloadListView(Context context) {
        this(context, null);
    }

    public DownloadListView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DownloadListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.itemSpacing = 8;
        this.items = new ArrayList<>();

        // Index 0 of this styleable is read as a pixel dimension, and the array is recycled in
        // finally even if reading throws.
        TypedArray typedArray = context.obtainStyledAttributes(
                attributeSet,
                ViewResources.styleable.WorkoutListView,
                defStyle,
                0);
        try {
            this.itemSpacing = typedArray.getDimensionPixelSize(0, this.itemSpacing);
        } finally {
            typedArray.recycle();
        }
        // A layout transition animates adding and removing children, so the row slides when a
        // completed item is removed.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayoutTransition(new LayoutTransition());
        }
    }

    /**
     * Only DownloadLayoutParams are accepted, so the framework converts any other params through
     * the generateLayoutParams overloads below.
     */
    protected boolean checkLayoutParams(LayoutParams layoutParams) {
        return layoutParams instanceof DownloadLayoutParams;
    }

    protected LayoutParams generateDefaultLayoutParams() {
        return new DownloadLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new DownloadLayoutParams(getContext(), attributeSet);
    }

    /**
     * Only width and height carry over from foreign params.
     */
    protected LayoutParams generateLayoutParams(LayoutParams layoutParams) {
        return new DownloadLayoutParams(layoutParams.width, layoutParams.height);
    }

    /**
     * Example: parent width 1080 and child width 200 give space 440, so item 0 starts at
     * paddingLeft+440 and item 1 at paddingLeft+440+200+8 (648 plus padding). Each child is laid
     * out at its own measured size, and a null entry stops the pass.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int parentWidth = ((View) getParent()).getWidth();
        int index = 0;
        for (View v : items) {
            if (v == null)
                break;
            int width = v.getMeasuredWidth();
            int height = v.getMeasuredHeight();
            int space = parentWidth / 2 - width / 2;
            int offsetRight = getPaddingLeft() + index * width + index * this.itemSpacing + space;
            int offsetBottom = getPaddingTop();
            v.layout(offsetRight, offsetBottom, offsetRight + width, offsetBottom + height);
            index++;
        }
    }

    /**
     * Width is the sum of the child widths plus horizontal padding, and height is the tallest
     * child plus vertical padding; resolveSize then caps both by the parent's specs.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;

        for (View v : items) {
            measureChild(v, widthMeasureSpec, heightMeasureSpec);
            width += v.getMeasuredWidth();
            height = Math.max(height, v.getMeasuredHeight());
        }

        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * The finished item leaves both the list and the view tree, then the new first item, if any,
     * is reset to 0 progress; on an empty list nothing happens.
     */
    public void setCurrentDownloadCompleted() {
        if (items.size() > 0) {
            removeView(this.items.remove(0));
        }
        setCurrentDownloadProgress(0.0F);
    }

    /**
     * The holder comes from the view tag set in setVideoFiles, and the value is passed to the
     * progress view unchanged.
     */
    public void setCurrentDownloadProgress(float f) {
        if (items.size() > 0) {
            DownloadItemHolder holder = (DownloadItemHolder) items.get(0).getTag();
            holder.progressBar.setProgress(f);
        }
    }

    /**
     * Clearing both the views and the list first keeps them in step. Each item is inflated without
     * attaching, wired to a holder stored as its tag, added as a child and appended to items, so
     * list order matches child order.
     */
    public void setVideoFiles(List<Integer> muscleIDs) {
        removeAllViews();
        items.clear();
        for (Integer muscleID : muscleIDs) {
            View child = LayoutInflater.from(getContext()).inflate(R.layout.fragment_video_download_item, this, false);
            DownloadItemHolder holder = new DownloadItemHolder();
            holder.exerciseText = (TextView) child.findViewById(R.id.video_download_item_exercise_text);
            holder.image = (ImageView) child.findViewById(R.id.video_download_item_image);
            holder.progressBar = (CircularProgressView) child.findViewById(R.id.video_download_item_progress);
            child.setTag(holder);
            addView(child);
            holder.exerciseText.setText(TrackingInitializer.getExerciseName(muscleID));
            Glide.with(getContext()).load(VideoHelper.getThumbnailUrl(muscleID)).into(holder.image);
            items.add(child);
        }
    }

    public static final class DownloadLayoutParams extends LayoutParams {

        public DownloadLayoutParams(int width, int height) {
            super(width, height);
        }

        public DownloadLayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }
    }

    /**
     * Caches the three widgets of one item, so later progress updates skip findViewById.
     */
    final class DownloadItemHolder {
        ImageView image;
        TextView exerciseText;
        CircularProgressView progressBar;

        private DownloadItemHolder() {
        }

    }
}

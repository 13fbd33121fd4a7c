package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row of circles showing the current page of a {@link ViewPager}.
 */
public class HorizontalPagerIndicator extends View implements ViewPager.OnPageChangeListener {

	/** Size of small circle diameter in pixel */
	private float smallDiameter;

	/** Size of big circle diameter in pixel */
	private float bigDiameter;

	/** Distance between circle centers in pixel */
	private float circleSpacing;

	private Paint circlePaint;

	/** Height of the view, set when its size changes */
	private int currentPosition = 0;

	/** Number of circles to draw */
	private int itemCount = 0;

	/** Position of the selected page */
	private int selectedIndex = -1;

	/**
	 * Information about how much and in which direction should be the "active"
	 * circle moved away from its position.
	 */
	private float selectedOffset = 0;

	/** Indicates if touch is pressed */
	private boolean pressed = false;

	private boolean touchToSelect = true;

	/** Per-page colors blended into the active circle when no active color is set */
	private int[] colors = {};

	/** Active color */
	private int activeColor = 0;

	/** Inactive color */
	private int inactiveColor;

	/** View pager object associated with this indicator */
	private ViewPager pager;

	/**
	 * With only a context and attributes the default style attribute is 0.
	 */
	public HorizontalPagerIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);

		final Resources resources = getResources();

		// Styled attributes via XML
		if (attrs != null) {
			// With null attrs the diameters, spacing and inactive color stay 0, so no circle
			// shows.
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					PagerIndicatorResources.styleable.HorizontalPagerIndicator, defStyle, 0);

			smallDiameter = typedArray.getDimension(
					PagerIndicatorResources.styleable.HorizontalPagerIndicator_hpiCircleDiameterSmall,
					resources
							.getDimensionPixelSize(PagerIndicatorResources.dimen.horizontal_pager_indicator_small_circle_diameter));

			bigDiameter = typedArray.getDimension(
					PagerIndicatorResources.styleable.HorizontalPagerIndicator_hpiCircleDiameterBig,
					resources.getDimensionPixelSize(PagerIndicatorResources.dimen.horizontal_pager_indicator_big_circle_diameter));

			circleSpacing = typedArray.getDimension(
					PagerIndicatorResources.styleable.HorizontalPagerIndicator_hpiCircleSpacing,
					resources.getDimensionPixelSize(PagerIndicatorResources.dimen.horizontal_pager_indicator_circle_spacing));

			inactiveColor = typedArray.getColor(
					PagerIndicatorResources.styleable.HorizontalPagerIndicator_hpiColorInactive,
					resources.getColor(PagerIndicatorResources.color.horizontal_pager_indicator_default_color));

			// Active color defaults to 0, which onDraw treats as unset, so it uses the per-page
			// colors array instead.
			activeColor = typedArray.getColor(
					PagerIndicatorResources.styleable.HorizontalPagerIndicator_hpiColorActive, activeColor);

			// The TypedArray must not be read after it is recycled.
			typedArray.recycle();
		}

		// Drawing
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setColor(getResources().getColor(PagerIndicatorResources.color.horizontal_pager_indicator_default_color));
	}

	/**
	 * Blend {@code color1} and {@code color2} using the given ratio.
	 * 
	 * @param color1 the first color.
	 * @param color2 the second color.
	 * @param ratio of the first color.
	 * @return blended color.
	 */
	private static int blendColor(int color1, int color2, float ratio) {
		// Ratio weights color1, so ratio 0.25 of red 200 against red 0 gives 50. Each channel is
		// truncated by the int cast.
		final float inverseRatio = 1f - ratio;
		final float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
		final float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
		final float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
		final float a = (Color.alpha(color1) * ratio) + (Color.alpha(color2) * inverseRatio);
		return Color.argb((int) a, (int) r, (int) g, (int) b);
	}

	/** {@inheritDoc} */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing to draw
		if (itemCount == 0) {
			return;
		}

		// Diameter of the current circle; centers lie at circleSpacing * (index + 1)
		float radius;

		// Drawing every circle
		for (int i = 0; i < itemCount; i++) {
			radius = smallDiameter;

			// Special case: current circle is the selected
			if (i == selectedIndex) {
				// While scrolling, the offset runs from 0 to 1, so the selected circle shrinks
				// from the big to the small diameter. With small 6, big 12 and offset 0.25 it is 6
				// + 6 * 0.75 = 10.5.
				radius = smallDiameter + (bigDiameter - smallDiameter) * (1 - selectedOffset);

				// An active color of 0 means none was set. Pages beyond the end of the colors
				// array fall back to the inactive color.
				if (activeColor == 0) {
					circlePaint.setColor(selectedIndex < colors.length ? blendColor(colors[selectedIndex], inactiveColor, 1 - selectedOffset)
							: inactiveColor);
				} else {
					circlePaint.setColor(blendColor(activeColor, inactiveColor, 1 - selectedOffset));
				}
			}
			// Special case: the circle after the selected one grows while
			// scrolling towards it
			else if (i == (selectedIndex + 1)) {
				// This mirrors the selected circle, so the two diameters always add up to small +
				// big during a scroll.
				radius = smallDiameter + (bigDiameter - smallDiameter) * selectedOffset;

				if (activeColor == 0) {
					circlePaint
							.setColor(selectedIndex + 1 < colors.length ? blendColor(colors[selectedIndex + 1], inactiveColor, selectedOffset)
									: inactiveColor);
				} else {
					circlePaint.setColor(blendColor(activeColor, inactiveColor, selectedOffset));
				}
			}
			// Simple case: Drawing unselected circles
			else {
				circlePaint.setColor(inactiveColor);
			}

			// The first center is one spacing from the left edge and y is half the height from
			// onSizeChanged. radius holds a diameter, which is why it is halved.
			canvas.drawCircle(circleSpacing * (i + 1), currentPosition / 2, radius / 2, circlePaint);
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height fits the bigger circle plus vertical padding
		int paddingHeight = getPaddingBottom() + getPaddingTop();
		int desiredHeight = paddingHeight + (int) Math.max(smallDiameter, bigDiameter);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// In EXACTLY mode the given height is kept unless it is smaller than the circles need.
		// AT_MOST and UNSPECIFIED always use the desired height.
		int height = heightMode == MeasureSpec.EXACTLY ? Math.max(heightSize, desiredHeight) : desiredHeight;

		// Width leaves room for every circle
		int width = (int) (circleSpacing * (itemCount + 1));
		// The width spec is ignored. With 4 items at 20px spacing the width is 100px.
		setMeasuredDimension(width, height);
	}

	/** {@inheritDoc} */
	@Override
	public void onPageScrolled(int position, float offset, int offsetPx) {
		// position is the leftmost visible page and offset is how far it has scrolled towards
		// position + 1, which the drawing relies on.
		setPageScrolled(position, offset);
	}

	/** {@inheritDoc} */
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/** {@inheritDoc} */
	@Override
	public void onPageSelected(int arg0) {
	}

	/** {@inheritDoc} */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		currentPosition = h;
	}

	/** {@inheritDoc} */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final float eventX = event.getX();

		int selected = 0;
		for (int i = 0; i < itemCount; i++) {
			// A touch selects the last circle whose center is at or left of it. Touches left of
			// the first center select page 0.
			if (eventX >= circleSpacing * (i + 1))
				selected = i;
		}

		if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
				&& touchToSelect) {
			pressed = true;
			// pager is set only by setViewPager, so touching before that call throws. ACTION_MOVE
			// keeps selecting while dragging.
			pager.setCurrentItem(selected, true);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			pressed = false;
		}

		// We handled the event only while touching
		return pressed;
	}

	/**
	 * Set the circle color.
	 * 
	 * @param color
	 */
	public void setColor(int color) {
		activeColor = color;
		invalidate();
	}

	/**
	 * Set the circle colors.
	 * 
	 * @param colors
	 */
	public void setColors(int[] colors) {
		this.colors = colors;
		invalidate();
	}

	/**
	 * Set the default circle color.
	 * 
	 * @param color
	 */
	public void setDefaultColor(int color) {
		inactiveColor = color;
		invalidate();
	}

	/**
	 * Set item count
	 * 
	 * @param itemCount
	 */
	public void setItemCount(int itemCount) {
		// Relayout so that onMeasure recomputes the width, and redraw the circles.
		this.itemCount = itemCount;
		requestLayout();
		invalidate();
	}

	/** Called on page scroll, updates position of the selected circle */
	public void setPageScrolled(int position, float offset) {
		selectedIndex = position;
		selectedOffset = offset;

		// The redraw waits for the next animation frame, in step with the pager's scroll
		// callbacks.
		ViewCompat.postInvalidateOnAnimation(this);
	}

	/** Selects the given page without any scroll offset */
	public void setSelectedPage(int index) {
		selectedIndex = index;
		selectedOffset = 0;

		ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * Set the view pager to attach to. Must have adapter attached.
	 *
	 * @param pager
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// The pager's adapter must be non-null. The count is read once, so later adapter changes
		// need setItemCount.
		itemCount = pager.getAdapter().getCount();
		selectedIndex = pager.getCurrentItem();
		pager.addOnPageChangeListener(this);
		// Relayout so that onMeasure recomputes the width for the new item count.
		requestLayout();
	}

}

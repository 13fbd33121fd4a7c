/*
 * A bottom sheet container that lays out a share panel, a header image above it, a floating button
 * centered on the panel's top edge and a full-size dim overlay, and lets the user drag the panel
 * with ViewDragHelper. Position is kept as dragProgress, the panel's offset below panelTop divided
 * by dragRange, where 0 is fully open and values near 1 are off screen. Subclasses bind the views
 * and supply the button listener and the collapsed height. show must run before layout can place
 * children, because it finds the scroll view that onLayout needs. Releases snap to open,
 * collapsed, button-peek or hidden, and reaching hidden dismisses the sheet.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

public abstract class SlidingShareLayout extends ViewGroup {

  /**
   * Notified when hideViews has hidden the sheet.
   */
  public interface OnViewMoveListener {

    public void onHidden();
  }

  protected View sharePanel;
  protected View scrollView;

  protected View overlay;
  protected ImageView shareImage;
  protected FloatingButton floatingButton;

  protected ViewDragHelper dragHelper;
  /**
   * Distance in pixels from panelTop to this view's bottom edge; zero means layout has not
   * computed it yet.
   */
  protected int dragRange;

  /**
   * Panel top when fully open, chosen so the panel is no taller than its scroll content's
   * container or the space left below the image.
   */
  protected int panelTop;
  /**
   * Offset below panelTop for the collapsed state; zero when a share image is shown.
   */
  protected int snapOffset;

  protected float dragProgress = 0;
  /**
   * Y of the last down event, or -1 when no gesture is active; used to tell a drag from a tap.
   */
  protected float touchStartY = -1;

  protected Fragment detailFragment;

  protected OnViewMoveListener moveListener;
  /**
   * Tracks the button's current scale state so setFabShown only animates on a change.
   */
  protected boolean fabShown = true;

  protected boolean hasShareImage;

  protected abstract View.OnClickListener createFabClickListener();

  /**
   * Upper bound for the header image height, from a dimension resource unless setMaxImageHeight
   * overrides it.
   */
  protected int maxImageHeight = getResources().getDimensionPixelSize(AppResources.ResourceDimens.sharing_fragment_image_size);

  public SlidingShareLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public SlidingShareLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SlidingShareLayout(Context context) {
    super(context);
  }

  protected abstract void bindViews();
  public void setMaxImageHeight(int maxImageHeight) {
    this.maxImageHeight = maxImageHeight;
  }

  public void setOnViewMoveListener(OnViewMoveListener listener) {
    moveListener = listener;
  }

  /**
   * Animates the panel to a progress value; e.g. progress 0.5 with panelTop 200, dragRange 800 and
   * no padding targets y 600. Returns false when the helper reports that no movement is needed.
   */
  private boolean slideTo(float progress) {
    int y = (int) (getPaddingTop() + panelTop + dragRange * progress);
    if (dragHelper.smoothSlideViewTo(sharePanel, sharePanel.getLeft(), y)) {
      ViewCompat.postInvalidateOnAnimation(this);
      return true;
    }
    return false;
  }

  /**
   * Keeps the settle animation running frame by frame; without this, slides started by slideTo or
   * a release would stop after one step.
   */
  @Override
  public void computeScroll() {
    if (dragHelper.continueSettling(true)) {
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    dragHelper.continueSettling(true);
    super.onDraw(canvas);
  }

  @Override
  protected void onFinishInflate() {
    // bindViews must run first because the drag callback, layout and animations all read the bound
    // fields.
    bindViews();

    dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
      @Override
      public boolean tryCaptureView(View child, int pointerId) {
        // Only the share panel can be dragged.
        return child == sharePanel;
      }

      @Override
      public int clampViewPositionVertical(View child, int top, int dy) {
        // The panel cannot rise above its open position or move below the bottom edge.
        final int topBound = getPaddingTop() + panelTop;
        final int bottomBound = getHeight();

        return Math.min(Math.max(top, topBound), bottomBound);
      }

      @Override
      public int getViewVerticalDragRange(View child) {
        return dragRange;
      }

      @Override
      public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        final float previousProgress = dragProgress;
        // Example: top 600, panelTop 200 and dragRange 800 give progress 0.5.
        dragProgress = (float) (top - panelTop) / dragRange;

        // The button follows the panel's top edge, centered on it, but is held so it never moves
        // above the status bar.
        floatingButton.setTranslationY(
            Math.max(top - floatingButton.getTop() - floatingButton.getHeight() / 2,
                -floatingButton.getTop() + DisplayUtils.getStatusBarHeight(getContext())));
        // A true argument hides the button; this happens exactly when the clamp above takes
        // effect, i.e. when the panel top would pull the button under the status bar.
        setFabShown(top - floatingButton.getTop() - floatingButton.getHeight() / 2 <
            -floatingButton.getTop() + DisplayUtils.getStatusBarHeight(getContext()));

        // Translation is zero when the panel top equals the image's bottom and the full view
        // height when the panel reaches the bottom edge, so the image leaves the screen together
        // with the panel.
        shareImage.setTranslationY((float) (top - shareImage.getTop() - shareImage.getHeight()) * getHeight()
            / (getHeight() - shareImage.getTop() - shareImage.getHeight()));

        // Dismiss fires only when progress crosses 0.99 going down, not on every move past it.
        if (dragProgress >= 0.99f && previousProgress < 0.99f) {
          dismiss();
        }
      }

      @Override
      public void onViewReleased(View releasedChild, float xvel, float yvel) {
        /*
         * Here we decide where to settle the view depending on
         * the current position. To do this we have percent progress thresholds
         * really it's just the position, but we know the difference between
         * the expanded and collapsed position and that's our range
         */

        int target = getPaddingTop() + panelTop;
        // With a share image the thresholds shrink to 30 percent, e.g. a downward release hides
        // past 0.15 instead of 0.5; in the no-velocity branch only the 0.75 check is scaled.
        float percentMultiblyFactor = hasShareImage ? 0.3f : 1;
        float fabHeightHalf = (float) (floatingButton.getHeight() / 2);
        if (yvel > 0) {
          // dragging down
          if (dragProgress > 0.5f * percentMultiblyFactor) {
            // hide
            target += getHeight();
          } else if (dragProgress > 0.1f * percentMultiblyFactor) {
            // partial
            target += snapOffset;
          } else if (dragProgress > 0.05f * percentMultiblyFactor) {
            // fab only
            target += fabHeightHalf;
          }
        } else if (yvel < 0) {
          // dragging up
          if (dragProgress > 0.5f * percentMultiblyFactor) {
            // partial
            target += snapOffset;
          } else if (dragProgress > 0.15f * percentMultiblyFactor) {
            // fab only
            target += fabHeightHalf;
          }
        } else {
          // Without velocity and without an image, e.g. progress 0.3 snaps to the collapsed
          // offset, 0.1 to the button-peek position, and 0.03 back to fully open.
          if (dragProgress > 0.75f * percentMultiblyFactor) {
            target += getHeight();
          } else if (dragProgress > 0.25f) {
            target += snapOffset;
          } else if (dragProgress > 0.05f) {
            target += fabHeightHalf;
          }
        }

        // settleCapturedViewAt only starts the animation; computeScroll carries it on after the
        // invalidate.
        if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), target)) {
          ViewCompat.postInvalidateOnAnimation(SlidingShareLayout.this);
        }
      }
    });
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    final int action = MotionEventCompat.getActionMasked(event);

    // Up or cancel ends any drag and resets the start point, so the next gesture is measured
    // fresh.
    if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
      dragHelper.cancel();
      touchStartY = -1;
      return false;
    }

    if (action == MotionEvent.ACTION_DOWN) {
      touchStartY = event.getY();
    }

    // Touches outside the panel are not intercepted here.
    boolean interceptTap = dragHelper.isViewUnder(sharePanel, (int) event.getX(), (int) event.getY());

    if (interceptTap) {
      // When fully open and the content is scrolled away from its top, a downward drag beyond
      // touch slop is left to the scroll view so it scrolls instead of moving the panel.
      if (dragProgress == 0 && touchStartY < event.getY() && scrollView.canScrollVertically(-1)
          && Math.abs(touchStartY - event.getY()) > dragHelper.getTouchSlop()) {
        return false;
      }

      // Any exception from the helper is treated as not intercepting.
      try {
        return dragHelper.shouldInterceptTouchEvent(event);
      } catch (Exception e) {
        return false;
      }
    } else {
      return false;
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Nothing is placed until show has found the scroll view.
    if (scrollView == null) {
      return;
    }

    // Image height is the maximum when an image is expected but not yet measured, otherwise its
    // measured height clamped between the status bar height and the maximum; without an image only
    // the status bar height is reserved.
    int previewHeight = hasShareImage && shareImage.getMeasuredHeight() == 0 ? maxImageHeight :
        Math.min(Math.max(shareImage.getMeasuredHeight(), DisplayUtils.getStatusBarHeight(getContext())), maxImageHeight);

    int actualImageHeight = hasShareImage ? previewHeight : DisplayUtils.getStatusBarHeight(getContext());
    int carouselToShow = getHeight() - actualImageHeight;

    // The scroll view's parent height caps the panel, so short content opens lower on screen; e.g.
    // view 1000, image 300, container 500 gives carouselToShow 700 and panelTop 500.
    int scrollViewHeight = ((View) scrollView.getParent()).getMeasuredHeight();

    if (scrollViewHeight >= carouselToShow) {
      panelTop = getHeight() - carouselToShow;
    } else {
      panelTop = getHeight() - scrollViewHeight;
    }

    int panelHeight =  getHeight() - panelTop;

    // Snap values are recomputed only on a size change or the first layout, so later layouts keep
    // the current drag position. Start progress is the collapsed offset, e.g. panel 900 with
    // offset 300 gives 0.333.
    if (changed || dragRange == 0) {
      snapOffset = hasShareImage ? 0 :computeCollapsedHeight(panelHeight);
      dragRange = getHeight() - panelTop;
      dragProgress = (float) snapOffset / (float) dragRange;
    }

    overlay.layout(0, 0, getWidth(), getHeight());

    // Children are placed from the stored progress, and the drag-time translations are cleared
    // because the laid-out position now includes them.
    int offset = (int) (dragProgress * dragRange);

    int sharePanelTop = offset + panelTop;
    sharePanel.layout(
            getPaddingLeft(),
            sharePanelTop,
            getWidth() - getPaddingRight(),
            sharePanelTop + panelHeight);
    shareImage.layout(
            getPaddingLeft(),
            sharePanelTop - previewHeight,
            getWidth() - getPaddingRight(),
            sharePanelTop);
    shareImage.setTranslationY(0);

    // The button is right-aligned and vertically centered on the panel's top edge.
    int l1 = getWidth() - getPaddingRight() - floatingButton.getMeasuredWidth();
    int t1 = sharePanelTop - floatingButton.getMeasuredHeight() / 2;
    floatingButton.layout(l1, t1, l1 + floatingButton.getMeasuredWidth(), floatingButton.getMeasuredHeight()
        / 2 + sharePanelTop);
    floatingButton.setTranslationY(0);
  }

  protected abstract int computeCollapsedHeight(int panelHeight);

  /**
   * Takes the full size offered by the parent. The image is measured up to the full height, then
   * the panel gets exactly the height left after the reserved image or status bar height, the same
   * amount onLayout computes.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);

    setMeasuredDimension(widthSize, MeasureSpec.getSize(heightMeasureSpec));

    int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

    final int contentWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
    final int contentHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);

    measureChild(floatingButton, widthMeasureSpec, heightMeasureSpec);

    measureChild(overlay, contentWidthSpec, contentHeightSpec);

    measureChild(shareImage, contentWidthSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));

    int previewHeight = hasShareImage && shareImage.getMeasuredHeight() == 0 ? maxImageHeight :
        Math.min(Math.max(shareImage.getMeasuredHeight(), DisplayUtils.getStatusBarHeight(getContext())), maxImageHeight);

    previewHeight = hasShareImage ? previewHeight : DisplayUtils.getStatusBarHeight(getContext());

    measureChild(sharePanel, contentWidthSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight() - previewHeight, MeasureSpec.EXACTLY));
  }

  /**
   * A lift outside both the image and the panel that moved no more than touch slop counts as a tap
   * outside and dismisses; every event then goes to the drag helper. Exceptions are swallowed and
   * true is returned so this view keeps receiving the gesture.
   */
  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    try {
      final int action = MotionEventCompat.getActionMasked(event);

      if (action == MotionEvent.ACTION_UP && !dragHelper.isViewUnder(shareImage, (int) event.getX(), (int) event.getY())
          && !dragHelper.isViewUnder(sharePanel, (int) event.getX(), (int) event.getY())
          && !(Math.abs(touchStartY - event.getY()) > dragHelper.getTouchSlop())) {
        dismiss();
      }

      dragHelper.processTouchEvent(event);
    } catch (Exception e) {

    }

    return true;
  }

  /**
   * Visibility changes only when views were bound; the listener is told in either case.
   */
  protected final void hideViews() {
    if (sharePanel != null) {
      sharePanel.setVisibility(View.INVISIBLE);
      floatingButton.setVisibility(View.INVISIBLE);
      overlay.setVisibility(View.INVISIBLE);
    }

    if (moveListener != null) {
      moveListener.onHidden();
    }
  }

  /**
   * From a visible position the button shrinks first and then the panel slides out; if the panel
   * is already at the bottom only the overlay fades. Both paths fade the image downward and end in
   * hideViews.
   */
  public final void dismiss() {
    if (dragProgress < 0.99f) {
      floatingButton.animate().scaleX(0f).scaleY(0f).setDuration(150).setInterpolator(new AccelerateDecelerateInterpolator())
          .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              animateOut();
            }
          });

      shareImage.animate().translationY(shareImage.getHeight()).alpha(0f);
    } else {
      overlay.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          hideViews();
        }
      });
      shareImage.animate().translationY(shareImage.getHeight()).alpha(0f);
    }
  }

  protected final void animateOut() {
    this.sharePanel.animate().translationY(getHeight() - getTop()).setListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        hideViews();
      }
    });

    // The overlay's listener is cleared so a listener left from an earlier animation on it does
    // not also run.
    this.overlay.animate().alpha(0f).setListener(null);
  }

  /**
   * True hides and false shows; each call animates only when the request differs from fabShown, so
   * repeated calls from drag moves do not restart the animation.
   */
  protected final void setFabShown(boolean shown) {
    if (fabShown && shown) {
      fabShown = false;
      floatingButton.animate().scaleX(0f).scaleY(0f).setInterpolator(new AccelerateInterpolator())
          .setDuration(150);
    } else if (!fabShown && !shown) {
      fabShown = true;
      floatingButton.animate().scaleX(1f).scaleY(1f).setInterpolator(new AccelerateDecelerateInterpolator())
          .setDuration(150);
    }
  }

  /**
   * Scrolls the content to its top and slides the panel to one third of the range, matching
   * ShareDetailLayout's one-third collapsed height.
   */
  public final void resetScroll() {
    scrollView.scrollTo(0, 0);
    slideTo(0.33333333333f);
  }

  public final void show() {
    // The scrollable child is found by tag first, since onLayout does nothing without it.
    this.scrollView = sharePanel.findViewWithTag("scrollable");

    requestLayout();

    this.sharePanel.setVisibility(VISIBLE);
    // The panel starts below the screen and animates to its laid-out place; the button pops in
    // only after the panel arrives.
    this.sharePanel.setTranslationY(getHeight() - sharePanel.getTop());

    // Floating action button
    floatingButton.setVisibility(VISIBLE);
    floatingButton.setScaleX(0f);
    floatingButton.setScaleY(0f);
    floatingButton.setOnClickListener(createFabClickListener());

    overlay.setAlpha(0f);
    overlay.setVisibility(VISIBLE);

    this.sharePanel.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        floatingButton.animate().scaleX(1f).scaleY(1f).setInterpolator(new OvershootInterpolator()).setListener(null);
      }
    });

    // The overlay fades to 60 percent, and the image rises in after a 100 ms delay.
    overlay.animate().alpha(0.6f).setListener(null);

    shareImage.setTranslationY(shareImage.getHeight());
    shareImage.setAlpha(0f);
    shareImage.animate().translationY(0f).alpha(1).setStartDelay(100);
  }

  /**
   * Moves the panel down by half the button's height; e.g. a 112 pixel button with dragRange 800
   * gives progress 0.07.
   */
  public final void peekFab() {
    slideTo(floatingButton.getHeight() / 2 / (float) dragRange);
  }

}

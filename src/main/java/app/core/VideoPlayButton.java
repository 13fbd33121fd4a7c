/*
 * Play button laid over a video. It starts hidden and shows a 25 dp PlayButtonIcon. Once
 * attachToPlayer runs, it handles touches on itself and the icon and follows the player's event
 * bus: visible events show it, check and check-state events set the icon checked, and uncheck
 * events clear it. Releasing a touch starts playback from the prepared, paused or completed states
 * and pauses a started player.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public final class VideoPlayButton extends VideoViewBase implements View.OnTouchListener {
    private final PlayButtonIcon icon;

    /**
     * Each subscriber reacts to one event type once registered in attachToPlayer; none of them
     * reads the event object.
     */
    private final VisibleEventSubscriber visibleListener = new VisibleEventSubscriber() {
        @Override
        public final void onEvent(AbstractConfig event) {
            setVisibility(View.VISIBLE);
        }
    };

    private final CheckEventSubscriber checkListener = new CheckEventSubscriber() {
        @Override
        public final void onEvent(AbstractConfig event) {
            icon.setChecked(true);
        }
    };

    private final UncheckEventSubscriber uncheckListener = new UncheckEventSubscriber() {
        @Override
        public final void onEvent(AbstractConfig event) {
            icon.setChecked(false);
        }
    };

    private final CheckStateEventSubscriber checkStateListener = new CheckStateEventSubscriber() {
        @Override
        public final void onEvent(AbstractConfig event) {
            icon.setChecked(true);
        }
    };

    public VideoPlayButton(Context context) {
        this(context, (AttributeSet) null);
    }

    public VideoPlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        this.icon = new PlayButtonIcon(context);
        this.icon.setChecked(true);
        // The icon is 25 dp square in pixels, for example 50 px at density 2.0.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int) (25.0F * metrics.density), (int) (25.0F * metrics.density));
        // The button stays hidden until a visible event arrives from the player's bus.
        this.setVisibility(View.GONE);
        this.addView(this.icon, iconParams);
        this.setClickable(true);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is MotionEvent.ACTION_UP; every other action is ignored and not consumed.
        if (motionEvent.getAction() != 1) {
            return false;
        } else {
            assert this.videoPlayer != null;

            VideoPlayer api = this.videoPlayer;
            // With no player attached, the touch is not consumed.
            if (api == null) {
                return false;
            } else if (api.getState() != PlayerState.PREPARED && api.getState() != PlayerState.PAUSED && api.getState() != PlayerState.PLAYBACK_COMPLETED) {
                if (api.getState() == PlayerState.STARTED) {
                    api.pause(true);
                    return false;
                } else {
                    return false;
                }
            } else {
                // The release is consumed only when playback was started.
                api.start(com.facebook.ads.con.USER_STARTED);
                return true;
            }
        }
    }

    @Override
    protected final void attachToPlayer(VideoPlayer api) {
        // The same listener handles touches on the icon and on the button itself.
        this.icon.setOnTouchListener(this);
        this.setOnTouchListener(this);
        // All four subscribers go on the given player's event bus, which is only available once a
        // player is attached.
        EventBus<BusSubscriber, AbstractConfig> bus = api.eventBus;
        bus.register(this.visibleListener);
        bus.register(this.checkStateListener);
        bus.register(this.checkListener);
        bus.register(this.uncheckListener);
    }
}

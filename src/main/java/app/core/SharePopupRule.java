/*
 * Overlay rule that shows a share tutorial bubble. It fires when the behaviour named in
 * getRequiredBehaviours has a count of exactly 2 and both share switches are off. getDelay is
 * fixed, and createBubble fills the bubble options with the share title and description before
 * building the bubble.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.Window;

import com.dradatro.android.sixpack.lite.R;

@SuppressLint("NewApi")
public final class SharePopupRule extends OverlayBehaviour {

    private final SwitchCompat shareSwitch;
    private final SwitchCompat friendsSwitch;

    public SharePopupRule(final Window window,
                          final View anchorView, final Context context,
                          final SwitchCompat shareSwitch,
                          final SwitchCompat friendsSwitch) {
        super(window, anchorView, context, 17213424642L);
        this.shareSwitch = shareSwitch;
        this.friendsSwitch = friendsSwitch;
    }

    @Override
    public boolean isSatisfied(final LongSparseArray<Behaviour> txMap) {
        // Fires only when the required behaviour's count is exactly 2 and both switches are off.
        return txMap.get(17196647425L).count == 2 && !shareSwitch.isChecked() && !friendsSwitch.isChecked();
    }

    /**
     * Returns a constant 1000, whatever delay value is stored elsewhere.
     */
    @Override
    public long getDelay() {
        return 1000L;
    }

    @Override
    public TutorialBubble createBubble(final TutorialBubble.BubbleOptions bubbleOptions) {
        // Writes both string resources into the caller's options object, which the setup call then
        // reads along with the listener.
        bubbleOptions.descriptionRes = R.string.share_your_sucesss;
        bubbleOptions.titleRes = R.string.show_friends;
        TutorialBubble bubble = new TutorialBubble(bubbleOptions.context);
        bubble.setup(bubbleOptions.descriptionRes, bubbleOptions.titleRes, bubbleOptions.listener);
        return bubble;
    }

    /**
     * This id must match the key isSatisfied reads. If the loaded map lacks it, get returns null
     * and reading count throws NullPointerException.
     */
    @Override
    public Long[] getRequiredBehaviours() {
        return new Long[]{17196647425L};
    }

}

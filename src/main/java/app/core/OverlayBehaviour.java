/*
 * A rule that, when executed, shows a TutorialBubble next to an anchor view in a given window and
 * records the behaviour as used. Subclasses build the bubble through createBubble and get options
 * whose listener completes the queue token on dismiss. The rule never passes on tablets; on other
 * devices checkRules defers to the base class.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.view.Window;

public abstract class OverlayBehaviour extends AbstractRule
{
    private final Window window;
    protected final View anchorView;
    protected final Context context;

    private TutorialBubble overlayView;
    private final Long behaviourId;

    public OverlayBehaviour(@NonNull final Window window, @Nullable final View anchorView,
            @NonNull final Context context, @Nullable final Long behaviourId)
    {
        this.window = window;
        this.anchorView = anchorView;
        this.context = context;
        this.behaviourId = behaviourId;
    }

    public abstract TutorialBubble createBubble(TutorialBubble.BubbleOptions options);

    @Override
    public final void dismiss()
    {
        if (overlayView != null) {
            overlayView.dismiss();
        }
    }

    @Override
    public final void execute(final TaskQueue.CompletionToken token)
    {
        final TutorialBubble.BubbleOptions options = new TutorialBubble.BubbleOptions(context);
        final View anchor = anchorView;
        // With no anchor the token completes at once, so the task queue can move on without
        // showing anything.
        if (anchor == null) {
            token.complete();
            return;
        }

        // The token completes only when the bubble is dismissed, so the queue waits while it is on
        // screen.
        options.listener = new TutorialBubble.Listener()
        {
            @Override
            public final void onDismiss()
            {
                token.complete();
            }
        };

        overlayView = createBubble(options);
        // Use is recorded synchronously on the calling thread, before showing, and even when
        // createBubble returns null.
        ActivityLifecycleTracker.recordBehaviourUse(behaviourId);
        if (overlayView != null) {
            overlayView.showOn(anchor, window);
        }
    }

    @Override
    public final boolean checkRules(@Nullable final LongSparseArray<Behaviour> behaviourOrderHashMap)
    {
        // On tablets the rule fails whatever behaviours were loaded.
        if (DisplayUtils.isTablet(context)) {
            return false;
        }
        return super.checkRules(behaviourOrderHashMap);
    }
}

/*
 * Holds one friend row in a list. The constructor lets the caller fill a FriendCallbacks object
 * once, then wires the accept button, the decline button and the whole row to those callbacks.
 * bind stores the FriendItem that the click handlers read, resets button state left from earlier
 * binds, and sets the avatar and name. It also makes the row clickable only when a profile URL
 * exists, and either runs or ends the highlight animation. Click handlers read friendItem when the
 * click happens, so bind must run before any click; otherwise they throw an uninitialized-property
 * exception.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradatro.android.friends.model.data.FriendsUser;

public final class FriendViewHolder2 extends ItemViewHolder {
    /**
     * Created once per holder and reused across binds. It is ended on non-highlighted binds, so a
     * recycled row stops animating.
     */
    private ValueAnimator highlightAnimator;
    /**
     * Written by bind and read by every click listener. It is null until the first bind.
     */
    FriendItem friendItem;
    final FriendCallbacks callbacks;

    /**
     * Mutable set of optional callbacks. Any callback left null is simply skipped when its click
     * happens.
     */
    public static final class FriendCallbacks {
        public Function1<? super FriendItem, Unit> onItemClick;
        public Function1<? super FriendItem, Unit> onConfirm;
        public Function1<? super FriendItem, Unit> onAccept;
        public Function1<? super FriendItem, Unit> onDecline;
    }

    /**
     * receiver is called exactly once here with a fresh FriendCallbacks so it can assign the
     * handlers. The holder then keeps that one instance for its whole life, because the field is
     * final.
     */
    public FriendViewHolder2(View view, Function1<? super FriendCallbacks, Unit> receiver) {

        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(receiver, "receiver");
        FriendCallbacks callbacks = new FriendCallbacks();
        receiver.invoke(callbacks);
        this.callbacks = callbacks;
        View itemView = this.itemView;

        final ActionButton acceptButton = (ActionButton) itemView.findViewById(ResourceIds2.ViewIds.itemFriendAccept);
        // Accept fires onAccept and then onConfirm with the same current item. Each one fires only
        // if it is set.
        acceptButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FriendCallbacks callbacks = FriendViewHolder2.this.callbacks;
                FriendItem friend = FriendViewHolder2.this.friendItem;
                // Throws when a click arrives before bind has stored an item.
                if (friend == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("friendItem");
                }
                Intrinsics.checkParameterIsNotNull(friend, "friend");
                Function1 onAccept = callbacks.onAccept;
                if (onAccept != null) {
                    onAccept.invoke(friend);
                }

                FriendCallbacks callbacks1 = FriendViewHolder2.this.callbacks;
                FriendItem friend1 = FriendViewHolder2.this.friendItem;
                if (friend1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("friendItem");
                }
                Intrinsics.checkParameterIsNotNull(friend1, "friend");
                Function1 onConfirm = callbacks1.onConfirm;
                if (onConfirm != null) {
                    onConfirm.invoke(friend1);
                }
            }
        });

        final ActionButton declineButton = (ActionButton) itemView.findViewById(ResourceIds2.ViewIds.itemFriendDecline);
        // Decline fires only onDecline.
        declineButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FriendCallbacks callbacks = FriendViewHolder2.this.callbacks;
                FriendItem friend = FriendViewHolder2.this.friendItem;
                if (friend == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("friendItem");
                }
                Intrinsics.checkParameterIsNotNull(friend, "friend");
                Function1 onDecline = callbacks.onDecline;
                if (onDecline != null) {
                    onDecline.invoke(friend);
                }
            }
        });


        View itemView1 = this.itemView;
        // Setting a listener makes the row clickable. bind later turns clickability off again for
        // users without a profile URL.
        itemView1.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FriendCallbacks callbacks = FriendViewHolder2.this.callbacks;
                FriendItem friend = FriendViewHolder2.this.friendItem;
                if (friend == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("friendItem");
                }
                Intrinsics.checkParameterIsNotNull(friend, "friend");
                Function1 onItemClick = callbacks.onItemClick;
                if (onItemClick != null) {
                    onItemClick.invoke(friend);
                }
            }
        });

        // Built from the view's context. The check that follows throws if the factory returned
        // null.
        highlightAnimator = ViewHighlighter.createHighlightAnimator(view.getContext());
        Intrinsics.checkExpressionValueIsNotNull(highlightAnimator, "FriendHighlightingUtil.g\u2026ghtAnimator(view.context)");
    }

    @Override
    public final void bind(ListItem2 item, boolean highlight) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        super.bind(item, highlight);
        // The item is cast to FriendItem, so binding any other ListItem2 subtype throws
        // ClassCastException.
        FriendItem friendItemCopy = (FriendItem) item;
        this.friendItem = friendItemCopy;
        View itemVieww = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemVieww, "itemView");
        ActionButton acceptButton = (ActionButton) itemVieww.findViewById(ResourceIds2.ViewIds.itemFriendAccept);
        // clearAnimation on both buttons drops any view animation left over from the item this
        // holder showed before.
        acceptButton.clearAnimation();
        // -1 is the ARGB value 0xffffffff, which Android reads as opaque white. It is set on every
        // bind, so a recycled row always starts with that text color.
        acceptButton.setTextColor(-1 /*0xffffffff*/);
        itemVieww = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemVieww, "itemView");
        ActionButton declineButton = (ActionButton) itemVieww.findViewById(ResourceIds2.ViewIds.itemFriendDecline);
        declineButton.clearAnimation();
        itemVieww = (View) declineButton;
        // The decline button is shown and enabled again in case a previous bind hid or disabled
        // it.
        itemVieww.setVisibility(View.VISIBLE);
        declineButton.setEnabled(true);
        itemVieww = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemVieww, "itemView");
        final AvatarImageView avatar = (AvatarImageView) itemVieww.findViewById(ResourceIds2.ViewIds.itemFriendAvatar);
        FriendItem friendItem = this.friendItem;

        if (friendItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("friendItem");
        }
        // A null avatar URL shows the default drawable. An unchanged URL is skipped inside
        // AvatarImageView.
        avatar.setAvatarUrl(friendItem.friend.friendsUser.avatarUrl);
        itemVieww = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemVieww, "itemView");
        TextView itemFriendName = (TextView) itemVieww.findViewById(ResourceIds2.ViewIds.itemFriendName);
        Intrinsics.checkExpressionValueIsNotNull(itemFriendName, "itemView.itemFriendName");
        FriendItem friendItem1 = this.friendItem;

        if (friendItem1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("friendItem");
        }
        FriendsUser friendsUser = friendItem1.friend.friendsUser;
        Intrinsics.checkExpressionValueIsNotNull(friendsUser, "friendItem.friend.friendsUser");
        itemFriendName.setText(friendsUser.getName());

        FriendItem friendItem2 = this.friendItem;

        if (friendItem2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("friendItem");
        }
        // A null or empty profile URL makes the row ignore taps, so onItemClick fires only for
        // users who have a profile URL.
        if (TextUtils.isEmpty(friendItem2.friend.friendsUser.profileUrl)) {
            itemVieww = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemVieww, "itemView");
            itemVieww.setClickable(false);
        } else {
            // a recycled holder may have been made non-clickable before
            itemVieww = this.itemView;
            itemVieww.setClickable(true);
        }
        // With highlight true, the shared animator runs on the row. With false, the animator is
        // ended and the row is marked not highlighted, so a recycled holder never keeps an earlier
        // highlight.
        if (highlight) {
            View itemVieww1 = this.itemView;
            ValueAnimator valueAnimator = this.highlightAnimator;

            if (valueAnimator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("highlightAnimator");
            }
            ViewHighlighter.highlight(itemVieww1, valueAnimator);
        } else {
            ValueAnimator valueAnimator = this.highlightAnimator;

            if (valueAnimator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("highlightAnimator");
            }
            valueAnimator.end();
            ViewHighlighter.setViewIsNotHighlighted(this.itemView);
        }
    }
}

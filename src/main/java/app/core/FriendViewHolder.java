/*
 * Shows one friend row: name, avatar, an optional request-sent label, an action button for some
 * friendship statuses, and an optional highlight animation. The constructor lets the caller fill a
 * FriendActionListeners through the receiver function. It then wires the action view and the whole
 * row to pass the bound FriendItem to those listeners. bind stores the item those handlers read,
 * so it must run before any tap; a tap before it throws.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;

import kotlin.Unit;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.model.data.FriendsUser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A configurable view holder for friend items.
 */
public final class FriendViewHolder extends ItemViewHolder {
    /**
     * Click targets filled in by the constructor's receiver; either may stay null, in which case
     * that tap is ignored.
     */
    public static final class FriendActionListeners {
        public Function1<? super FriendItem, Unit> onActionClick;
        public Function1<? super FriendItem, Unit> onItemClick;
    }

    FriendActionListeners listeners;
    private Friend friend;
    /**
     * Set by bind and read by both click handlers at tap time, so a recycled holder reports the
     * item it currently shows.
     */
    FriendItem friendItem;
    /**
     * Created once per holder and reused across binds, so a later bind can stop a highlight
     * started earlier.
     */
    private final ValueAnimator highlightAnimator;

    public FriendViewHolder(View itemView, Function1<? super FriendActionListeners, Unit> receiver) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(receiver, "receiver");
        FriendActionListeners listeners = new FriendActionListeners();
        // The receiver runs before any handler is attached, so the listeners it sets are in place
        // for the first tap.
        receiver.invoke(listeners);

        this.listeners = listeners;
        itemView.findViewById(R.id.itemFriendAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendActionListeners actionListeners = FriendViewHolder.this.listeners;
                FriendItem item = FriendViewHolder.this.friendItem;
                // A tap before the first bind has no item to report and ends in an exception
                // rather than a null argument to the listener.
                if (item == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("friendItem");
                }
                Intrinsics.checkParameterIsNotNull(item, "friend");
                Function1<? super FriendItem, Unit> listener = actionListeners.onActionClick;
                if (listener != null) {
                    listener.invoke(item);
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendActionListeners actionListeners = FriendViewHolder.this.listeners;
                FriendItem item = FriendViewHolder.this.friendItem;
                if (item == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("friendItem");
                }
                Intrinsics.checkParameterIsNotNull(item, "friend");
                Function1<? super FriendItem, Unit> listener = actionListeners.onItemClick;
                if (listener != null) {
                    listener.invoke(item);
                }
            }
        });
        ValueAnimator animator = ViewHighlighter.createHighlightAnimator(itemView.getContext());
        Intrinsics.checkExpressionValueIsNotNull(animator, "FriendHighlightingUtil.g…nimator(itemView.context)");
        this.highlightAnimator = animator;
    }

    @Override
    public void bind(ListItem2 item, boolean shouldHighlight) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        this.friendItem = (FriendItem) item;
        FriendItem boundItem = this.friendItem;
        if (boundItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("friendItem");
        }
        Friend itemFriend = boundItem.friend;
        Intrinsics.checkExpressionValueIsNotNull(itemFriend, "friendItem.friend");
        this.friend = itemFriend;
        ((AvatarImageView) itemView.findViewById(R.id.itemFriendAvatar)).setAvatarUrl(this.friend.friendsUser.avatarUrl);
        TextView itemFriendName = (TextView) itemView.findViewById(R.id.itemFriendName);
        Intrinsics.checkExpressionValueIsNotNull(itemFriendName, "itemView.itemFriendName");
        FriendsUser friendsUser = friend.friendsUser;
        Intrinsics.checkExpressionValueIsNotNull(friendsUser, "friend.friendsUser");
        itemFriendName.setText(friendsUser.getName());
        // Status 4 with this user as initiator is a request this user sent, shown with the
        // request-sent label; the adapter routes status 4 rows not started by this user to the
        // offer holder instead.
        if (friend.friendship.status == 4 && friend.friendship.initiator) {
            String friendRequestSent = itemView.getContext().getString(R.string.friend_request_sent);
            Intrinsics.checkExpressionValueIsNotNull(friendRequestSent, "itemView.context.getStri\u2026ring.friend_request_sent)");
            TextView itemFriendLabel = (TextView) itemView.findViewById(R.id.itemFriendLabel);
            Intrinsics.checkExpressionValueIsNotNull(itemFriendLabel, "itemView.itemFriendLabel");
            itemFriendLabel.setVisibility(View.VISIBLE);
            TextView itemFriendLabel2 = (TextView) itemView.findViewById(R.id.itemFriendLabel);
            Intrinsics.checkExpressionValueIsNotNull(itemFriendLabel2, "itemView.itemFriendLabel");
            itemFriendLabel2.setText(friendRequestSent);
        } else {
            TextView itemFriendLabel3 = (TextView) itemView.findViewById(R.id.itemFriendLabel);
            Intrinsics.checkExpressionValueIsNotNull(itemFriendLabel3, "itemView.itemFriendLabel");
            itemFriendLabel3.setVisibility(View.GONE);
        }
        // The action button is hidden for statuses 2, 4 and 8 and shown for any other value;
        // status 1, for example, shows it.
        boolean showActionButton = friend.friendship.status != 2 && friend.friendship.status != 4 && friend.friendship.status != 8;
        final View actionView = itemView.findViewById(R.id.itemFriendAction);
        if (showActionButton) {
            actionView.setVisibility(View.VISIBLE);
        } else {
            actionView.setVisibility(View.GONE);
        }
        // A friend with no profile URL gets a row that stops reacting to taps, so onItemClick is
        // not reached from a touch.
        if (TextUtils.isEmpty(friend.friendsUser.profileUrl)) {
            itemView.setClickable(false);
        } else {
            itemView.setClickable(true);
        }
        // When highlighting is off, the animator is ended first, so an animation from an earlier
        // bind of this recycled holder stops before the view is reset to its unhighlighted look.
        if (shouldHighlight) {
            ViewHighlighter.highlight(itemView, this.highlightAnimator);
        } else {
            this.highlightAnimator.end();
            ViewHighlighter.setViewIsNotHighlighted(itemView);
        }
    }
}

/*
 * Feeds a RecyclerView from a list of ListItem2 values. Each item's class maps to a numeric view
 * type, each view type to a layout and holder, and every holder's taps go back to one
 * FriendsAdapterCallback. getItemViewType picks the type from the item's runtime class and, for
 * friends, from the friendship status. onCreateViewHolder inflates the matching layout and
 * attaches small listener objects that forward to the callback, and onBindViewHolder hands the
 * item at that position to the holder. The list is held as passed, so the types, count and bound
 * items follow whatever it holds when RecyclerView asks.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;
import kotlin.Unit;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.friends.model.data.Friend;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * An adapter presenting friends, friend offers and the related list items.
 */
public final class FriendsListAdapter extends RecyclerView.Adapter {
    /**
     * Section CTA taps report the section's kind, not the item itself, to onSectionCta.
     */
    final class SectionHeaderClickListener implements Function1<StringListItem, Unit> {
        @Override
        public final Unit invoke(StringListItem item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            callback.onSectionCta(item.kind);
            return Unit.INSTANCE;
        }
    }

    /**
     * Passed to each FriendViewHolder to fill its listener slots: row taps go to onFriendClick and
     * action-button taps go to onFriendActionClick.
     */
    final class FriendItemConfigurator implements Function1<FriendViewHolder.FriendActionListeners, Unit> {
        final class FriendClickListener implements Function1<FriendItem, Unit> {
            @Override
            public final Unit invoke(FriendItem it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                callback.onFriendClick(it);
                return Unit.INSTANCE;
            }
        }

        final class FriendActionClickListener implements Function1<FriendItem, Unit> {
            @Override
            public final Unit invoke(FriendItem it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                callback.onFriendActionClick(it);
                return Unit.INSTANCE;
            }
        }

        /**
         * Sets onItemClick and then onActionClick on the holder's listener object, making fresh
         * listener instances for each holder.
         */
        @Override
        public final Unit invoke(FriendViewHolder.FriendActionListeners receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            Function1<FriendItem, Unit> listener = new FriendClickListener();
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            receiver.onItemClick = listener;
            listener = new FriendActionClickListener();
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            receiver.onActionClick = listener;
            return Unit.INSTANCE;
        }
    }

    /**
     * Fills the four callback slots of a FriendViewHolder2: row taps go to onFriendClick, accept
     * to onOfferAccept, decline to onOfferDismiss and confirm to onOfferOpen.
     */
    final class FriendOfferConfigurator implements Function1<FriendViewHolder2.FriendCallbacks, Unit> {
        final class OfferClickListener implements Function1<FriendItem, Unit> {
            @Override
            public final Unit invoke(FriendItem it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                callback.onFriendClick(it);
                return Unit.INSTANCE;
            }
        }

        final class OfferDismissListener implements Function1<FriendItem, Unit> {
            @Override
            public final Unit invoke(FriendItem it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                callback.onOfferDismiss(it);
                return Unit.INSTANCE;
            }
        }

        final class OfferOpenListener implements Function1<FriendItem, Unit> {
            @Override
            public final Unit invoke(FriendItem it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                callback.onOfferOpen(it);
                return Unit.INSTANCE;
            }
        }

        final class OfferAcceptListener implements Function1<FriendItem, Unit> {
            @Override
            public final Unit invoke(FriendItem it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                callback.onOfferAccept(it);
                return Unit.INSTANCE;
            }
        }

        @Override
        public final Unit invoke(FriendViewHolder2.FriendCallbacks receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            Function1<FriendItem, Unit> listener = new OfferClickListener();
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            receiver.onItemClick = listener;
            listener = new OfferAcceptListener();
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            receiver.onAccept = listener;
            listener = new OfferDismissListener();
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            receiver.onDecline = listener;
            listener = new OfferOpenListener();
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            receiver.onConfirm = listener;
            return Unit.INSTANCE;
        }
    }

    /**
     * Receives items from find-more rows, whose view type is given only to SingleItem, so the cast
     * expects a SingleItem. Its version field is passed to onSectionCta as the section type.
     */
    final class FindMoreClickListener implements Function1<ListItem2, Unit> {
        @Override
        public final Unit invoke(ListItem2 it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            callback.onSectionCta(((SingleItem) it).version);
            return Unit.INSTANCE;
        }
    }

    /**
     * Takes no item; the suggestions row only signals onSuggestionsClick.
     */
    final class SuggestionsClickListener implements Function0<Unit> {
        @Override
        public final Unit invoke() {
            callback.onSuggestionsClick();
            return Unit.INSTANCE;
        }
    }

    /**
     * Connect rows get their view type only for PositionInfo items, so the item is cast to
     * PositionInfo before reaching onConnectClick.
     */
    final class ConnectClickListener implements Function1<ListItem2, Unit> {
        @Override
        public final Unit invoke(ListItem2 it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            callback.onConnectClick((PositionInfo) it);
            return Unit.INSTANCE;
        }
    }

    /**
     * The view type numbers 1 to 7 are fixed in the constructor. They must differ from each other
     * and from the section type, because onCreateViewHolder tests them in order and the first
     * match decides the layout.
     */
    private final int connectViewType;
    private final int dividerViewType;
    private final int findMoreViewType;
    private final int friendOfferViewType;
    private final int friendViewType;
    /**
     * Single receiver for every tap forwarded by the listener classes above.
     */
    final FriendsAdapterCallback callback;
    private final int loadingViewType;
    // never assigned, so sections use view type 0
    private int sectionViewType;
    /**
     * Held by reference as passed; after changing it, the matching RecyclerView notify calls are
     * needed for the view to refresh.
     */
    public final List<ListItem2> items;
    private final int suggestionsViewType;

    /**
     * Events raised by the list's rows; each method gets the item of the tapped row, or a section
     * type for CTA and find-more taps.
     */
    public interface FriendsAdapterCallback {
        void onFriendActionClick(FriendItem friend);

        void onOfferDismiss(FriendItem friend);

        void onSuggestionsClick();

        void onConnectClick(PositionInfo connectItem);

        void onOfferAccept(FriendItem friend);

        void onSectionCta(int type);

        void onFriendClick(FriendItem friend);

        void onOfferOpen(FriendItem friend);
    }

    /**
     * Does nothing on every event, so a caller can extend it and override only the events it
     * handles; the friend, offer and connect methods still reject null arguments.
     */
    public static class DefaultFriendsAdapterCallback implements FriendsAdapterCallback {
        @Override
        public void onSuggestionsClick() {

        }

        @Override
        public void onConnectClick(PositionInfo connectItem) {
            Intrinsics.checkParameterIsNotNull(connectItem, "connectItem");
        }

        @Override
        public void onFriendClick(FriendItem friend) {
            Intrinsics.checkParameterIsNotNull(friend, "friend");
        }

        @Override
        public void onFriendActionClick(FriendItem friend) {
            Intrinsics.checkParameterIsNotNull(friend, "friend");
        }

        @Override
        public void onSectionCta(int type) {

        }

        @Override
        public void onOfferAccept(FriendItem friend) {
            Intrinsics.checkParameterIsNotNull(friend, "friend");
        }

        @Override
        public void onOfferDismiss(FriendItem friend) {
            Intrinsics.checkParameterIsNotNull(friend, "friend");
        }

        @Override
        public void onOfferOpen(FriendItem friend) {
            Intrinsics.checkParameterIsNotNull(friend, "friend");
        }
    }

    /**
     * Stores the list and callback without copying them. The type numbers assigned here are what
     * getItemViewType returns and what onCreateViewHolder compares against.
     */
    public FriendsListAdapter(List<ListItem2> items, FriendsAdapterCallback callback) {
        super();
        Intrinsics.checkParameterIsNotNull(items, "items");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.items = items;
        this.callback = callback;
        this.friendViewType = 1;
        this.friendOfferViewType = 2;
        this.findMoreViewType = 3;
        this.dividerViewType = 4;
        this.loadingViewType = 5;
        this.suggestionsViewType = 6;
        this.connectViewType = 7;
    }

    /**
     * The row count is the list's size, read again at each call.
     */
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Chooses the view type from the item's class, checked in this order: StringListItem,
     * FriendItem, SingleItem, LoadingListItem, IndexItem, PositionInfo. Anything else falls to the
     * suggestions type.
     */
    @Override
    public int getItemViewType(int position) {
        ListItem2 item = this.items.get(position);
        if (item instanceof StringListItem) {
            return this.sectionViewType;
        }
        if (item instanceof FriendItem) {
            Friend friend = ((FriendItem) item).friend;
            // offers the user received, not the ones the user sent
            if (friend.friendship.status == 4 && !friend.friendship.initiator) {
                return this.friendOfferViewType;
            }
            // Only status 4 is tested here; a request this user sent at status 4 and friends at
            // any other status all take the plain friend type 1.
            return this.friendViewType;
        } else if (item instanceof SingleItem) {
            return this.findMoreViewType;
        } else {
            // LoadingListItem maps to type 4 and IndexItem to type 5, so they get
            // DividerViewHolder and LoadingViewHolder respectively.
            if (item instanceof LoadingListItem) {
                return this.dividerViewType;
            }
            if (item instanceof IndexItem) {
                return this.loadingViewType;
            }
            if (item instanceof PositionInfo) {
                return this.connectViewType;
            }
            // Any other item class, not only a suggestions item, is given type 6 and the Facebook
            // suggestions row.
            return this.suggestionsViewType;
        }
    }

    /**
     * Every holder created below is an ItemViewHolder, so the cast holds. Highlighting is never
     * requested here: each bind passes false, which for a FriendViewHolder ends any running
     * highlight.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        ((ItemViewHolder) holder).bind(this.items.get(position), false);
    }

    /**
     * Inflates the layout for the view type, using parent for layout params but not attaching to
     * it, and builds the matching holder with a fresh listener object.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        ItemViewHolder itemViewHolder = null;
        View inflate;
        int layout;
        // Sections are tested first; since their type is the default 0, no other type may use 0.
        if (viewType == this.sectionViewType) {
            layout = R.layout.list_item_friend_section;
            Context context = parent.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
            inflate = LayoutInflater.from(context).inflate(layout, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "parent.context.inflateLa\u2026ut(layout, parent, false)");
            itemViewHolder = new SectionViewHolder(inflate, new SectionHeaderClickListener());
        } else if (viewType == this.friendViewType) {
            layout = R.layout.list_item_friend;
            Context context = parent.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
            inflate = LayoutInflater.from(context).inflate(layout, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "parent.context.inflateLa\u2026ut(layout, parent, false)");
            itemViewHolder = new FriendViewHolder(inflate, new FriendItemConfigurator());
        } else if (viewType == this.friendOfferViewType) {
            layout = R.layout.list_item_friend_offer;
            Context context = parent.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
            inflate = LayoutInflater.from(context).inflate(layout, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "parent.context.inflateLa\u2026ut(layout, parent, false)");
            // Received offers use FriendViewHolder2 with the offer configurator rather than
            // FriendViewHolder.
            itemViewHolder = new FriendViewHolder2(inflate, new FriendOfferConfigurator());
        } else if (viewType == this.findMoreViewType) {
            layout = R.layout.list_item_friend_find_more;
            Context context = parent.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
            inflate = LayoutInflater.from(context).inflate(layout, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "parent.context.inflateLa\u2026ut(layout, parent, false)");
            itemViewHolder = new FindMoreViewHolder(inflate, new FindMoreClickListener());
        } else if (viewType == this.dividerViewType) {
            layout = R.layout.list_item_friend_divider;
            Context context = parent.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
            inflate = LayoutInflater.from(context).inflate(layout, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "parent.context.inflateLa\u2026ut(layout, parent, false)");
            itemViewHolder = new DividerViewHolder(inflate);
        } else if (viewType == this.loadingViewType) {
            layout = R.layout.list_item_friend_loading;
            Context context = parent.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
            inflate = LayoutInflater.from(context).inflate(layout, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "parent.context.inflateLa\u2026ut(layout, parent, false)");
            itemViewHolder = new LoadingViewHolder(inflate);
        } else if (viewType == this.suggestionsViewType) {
            layout = R.layout.list_item_friend_suggestions;
            Context context = parent.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
            inflate = LayoutInflater.from(context).inflate(layout, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "parent.context.inflateLa\u2026ut(layout, parent, false)");
            itemViewHolder = new FindFriendsFacebookViewHolder(inflate, new SuggestionsClickListener());
        } else if (viewType == this.connectViewType) {
            layout = R.layout.list_item_friends_connect;
            Context context = parent.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
            inflate = LayoutInflater.from(context).inflate(layout, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "parent.context.inflateLa\u2026ut(layout, parent, false)");
            itemViewHolder = new ConnectItemViewHolder(inflate, new ConnectClickListener());
        }
        // A viewType equal to none of the eight fields leaves itemViewHolder null, and that null
        // is returned.
        return itemViewHolder;
    }
}

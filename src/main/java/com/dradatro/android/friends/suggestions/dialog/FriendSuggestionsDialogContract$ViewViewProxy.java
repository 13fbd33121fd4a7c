/*
 * Stands in for the suggestions dialog's View: each View call is wrapped in a small ViewAction
 * holding its argument, and that action is passed to the inherited dispatch method. Each action's
 * apply casts its target to FriendSuggestionsDialogContract.View and makes the same call with the
 * captured value. So showMessage(id) becomes a MessageAction holding id, which is replayed as
 * showMessage(id) on whatever object dispatch applies it to.
 */
package com.dradatro.android.friends.suggestions.dialog;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

import java.util.List;

import app.core.ListItem2;

public class FriendSuggestionsDialogContract$ViewViewProxy
        extends ViewProxy
        implements FriendSuggestionsDialogContract.View {
    @Override
    public final void dismissDialog() {
        dispatch(new DismissAction((byte) 0));
    }

    @Override
    public final void showFriend(ListItem2 paramListItem2) {
        dispatch(new FriendAction(paramListItem2, (byte) 0));
    }

    @Override
    public final Object getView() {
        // Returns the proxy itself rather than any wrapped view, so callers asking for the view
        // receive the object that records calls as actions.
        return this;
    }

    @Override
    public final void showSuggestions(List<? extends ListItem2> paramList) {
        dispatch(new SuggestionsAction(paramList, (byte) 0));
    }

    @Override
    public final void showMessage(int paramInt)
    {
        dispatch(new MessageAction(paramInt, (byte) 0));
    }

    /**
     * Every action in this proxy reports key 0 and is never kept, so ViewProxy cannot tell
     * them apart by key or kept flag.
     */
    static final class DismissAction
            implements ViewProxy.ViewAction {
        private DismissAction() {
        }

        DismissAction(byte b) {
            this();
        }

        /**
         * The cast throws ClassCastException if dispatch applies this action to an object that is
         * not the dialog View.
         */
        @Override
        public final void apply(Object targetObject) {
            ((FriendSuggestionsDialogContract.View) targetObject).dismissDialog();
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    static final class MessageAction
            implements ViewProxy.ViewAction {
        /**
         * String resource id captured when showMessage was called on the proxy; apply passes it
         * through unchanged.
         */
        private final int value;

        private MessageAction(int paramInt) {
            this.value = paramInt;
        }

        MessageAction(int paramInt, byte b) {
            this(paramInt);
        }

        @Override
        public final void apply(Object targetObject) {
            ((FriendSuggestionsDialogContract.View) targetObject).showMessage(this.value);
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    static final class FriendAction
            implements ViewProxy.ViewAction {
        /**
         * The list item given to showFriend, stored as given (null included) and handed back to
         * the target's showFriend.
         */
        private final ListItem2 friend;

        private FriendAction(ListItem2 paramListItem2) {
            this.friend = paramListItem2;
        }

        FriendAction(ListItem2 paramListItem2, byte b) {
            this(paramListItem2);
        }

        @Override
        public final void apply(Object targetObject) {
            ((FriendSuggestionsDialogContract.View) targetObject).showFriend(this.friend);
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    static final class SuggestionsAction
            implements ViewProxy.ViewAction {
        /**
         * Only the list reference is stored, so changes made to that list after showSuggestions
         * and before apply are visible to the target.
         */
        private final List<? extends ListItem2> suggestions;

        private SuggestionsAction(List<? extends ListItem2> paramList) {
            this.suggestions = paramList;
        }

        SuggestionsAction(List<? extends ListItem2> paramList, byte b) {
            this(paramList);
        }

        @Override
        public final void apply(Object targetObject) {
            ((FriendSuggestionsDialogContract.View) targetObject).showSuggestions(this.suggestions);
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }
}

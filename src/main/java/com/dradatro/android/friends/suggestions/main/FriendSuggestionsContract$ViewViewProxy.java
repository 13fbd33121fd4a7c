/*
 * Records calls made on the main suggestions View as ViewAction objects: every View method except
 * getView builds an action carrying its argument, if any, and passes it to the inherited dispatch.
 * Each action's apply casts the target to FriendSuggestionsContract.View and repeats the original
 * call. Loading, hide-loading, error, empty state, list, friend and message calls therefore each
 * map to one action class.
 */
package com.dradatro.android.friends.suggestions.main;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

import java.util.List;

import app.core.ListItem2;

public class FriendSuggestionsContract$ViewViewProxy
        extends ViewProxy
        implements FriendSuggestionsContract.View {
    @Override
    public final void showLoading() {
        dispatch(new LoadingAction((byte) 0));
    }

    @Override
    public final void showEmptyState() {
        dispatch(new EmptyStateAction((byte) 0));
    }

    @Override
    public final void hideLoading() {
        dispatch(new HideLoadingAction((byte) 0));
    }

    @Override
    public final void showMessage(int paramInt) {
        // The primitive id is captured by value, so the action replays exactly the id given at
        // this call.
        dispatch(new MessageAction(paramInt, (byte) 0));
    }

    @Override
    public final void showFriend(ListItem2 paramListItem2) {
        dispatch(new FriendAction(paramListItem2, (byte) 0));
    }

    @Override
    public final Object getView() {
        // Returns the proxy, not an underlying view object, so getView on this View yields the
        // recorder itself.
        return this;
    }

    @Override
    public final void showSuggestions(List<? extends ListItem2> paramList) {
        // The list is wrapped as is with no copy made here, so the action sees later edits to the
        // same list.
        dispatch(new SuggestionsAction(paramList, (byte) 0));
    }

    @Override
    public final void showError() {
        // Like the other calls without arguments, this action carries no state; only its class
        // decides which View method apply invokes.
        dispatch(new ErrorAction((byte) 0));
    }

    /**
     * All seven actions here report key 0 and are never kept. Loading, hide-loading, error,
     * empty state, message, friend and suggestions therefore share one key as far as ViewProxy can
     * see.
     */
    static final class LoadingAction
            implements ViewProxy.ViewAction {
        private LoadingAction() {
        }

        LoadingAction(byte b) {
            this();
        }

        /**
         * Casting to the main contract's View means this action fails with ClassCastException if
         * applied to any object that does not implement FriendSuggestionsContract.View, such as
         * the dialog contract's View.
         */
        @Override
        public final void apply(Object targetObject) {
            ((FriendSuggestionsContract.View) targetObject).showLoading();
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

    static final class HideLoadingAction
            implements ViewProxy.ViewAction {
        private HideLoadingAction() {
        }

        HideLoadingAction(byte b) {
            this();
        }

        @Override
        public final void apply(Object targetObject) {
            ((FriendSuggestionsContract.View) targetObject).hideLoading();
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
        private final int value;

        private MessageAction(int paramInt) {
            this.value = paramInt;
        }

        MessageAction(int paramInt, byte b) {
            this(paramInt);
        }

        @Override
        public final void apply(Object targetObject) {
            ((FriendSuggestionsContract.View) targetObject).showMessage(this.value);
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

    static final class ErrorAction
            implements ViewProxy.ViewAction {
        private ErrorAction() {
        }

        ErrorAction(byte b) {
            this();
        }

        @Override
        public final void apply(Object targetObject) {
            ((FriendSuggestionsContract.View) targetObject).showError();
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

    static final class EmptyStateAction
            implements ViewProxy.ViewAction {
        private EmptyStateAction() {
        }

        EmptyStateAction(byte b) {
            this();
        }

        @Override
        public final void apply(Object targetObject) {
            ((FriendSuggestionsContract.View) targetObject).showEmptyState();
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
         * Item passed to showFriend, kept by reference, null included.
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
            ((FriendSuggestionsContract.View) targetObject).showFriend(this.friend);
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
         * Same reference the caller passed to showSuggestions; apply hands it on without reading
         * it.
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
            ((FriendSuggestionsContract.View) targetObject).showSuggestions(this.suggestions);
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

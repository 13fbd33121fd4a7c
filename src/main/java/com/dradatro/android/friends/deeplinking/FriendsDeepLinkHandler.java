/*
 * Turns deep links into the friends area into a list of navigation handlers and installs that list
 * in the app-wide HandlerQueue. Each public action method, picked by its ActionName, scheme and
 * sub-path annotations, passes the user_id query value to createFriendsScreen. That method writes
 * the value and a sync flag into the one shared FriendsConfiguration and wraps it in an
 * ActivityNavigation to FriendsOverviewActivity. The plain and HTTPS variants put the registry's
 * own handlers ahead of that screen, while the notification-inbox variants queue the screen alone.
 */
package com.dradatro.android.friends.deeplinking;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;
import com.dradatro.android.friends.FriendsConfiguration;

import java.util.ArrayList;
import java.util.List;

import app.core.ActionName;
import app.core.ActivityNavigation;
import app.core.DeepLinkQueryParam;
import app.core.DeepLinkSchemes;
import app.core.DeepLinkSubPath;
import app.core.FriendsOverviewActivity;
import app.core.FriendsOverviewErrorHandler;
import app.core.HandlerQueue;
import app.core.HandlerRegistry;
import app.core.TypedHandler;

public class FriendsDeepLinkHandler extends HandlerRegistry {

    /**
     * Single instance reused by every link; createFriendsScreen overwrites its highlight user and
     * sync flag on each call instead of making a new configuration.
     */
    private final FriendsConfiguration configuration;

    public FriendsDeepLinkHandler(@NonNull Context context, @NonNull FriendsConfiguration configuration, @Nullable TypedHandler<?>... handlers) {
        super(context, handlers);
        this.configuration = configuration;
    }

    private void openFriendsPage(String userToHighlight, boolean syncFriendsWhenShown) {
        List<TypedHandler> handlers = new ArrayList<>();
        handlers.add(createFriendsScreen(userToHighlight, syncFriendsWhenShown));
        // Inserting at index 0 puts the registry's handlers first, so with registry handlers [A,
        // B] the list becomes [A, B, friendsScreen].
        handlers.addAll(0, this.handlers);
        HandlerQueue.getInstance().setHandlers(handlers);
    }

    /**
     * Sets the shared configuration's fields before parcelling it under "friendsConfig", so the
     * screen's extras carry the values from this call.
     */
    private TypedHandler createFriendsScreen(String userToHighlight, boolean syncFriendsWhenShown) {
        configuration.userIdToHighlight = userToHighlight;
        configuration.syncFriendsWhenShown = syncFriendsWhenShown;
        Bundle extra = new Bundle();
        extra.putParcelable("friendsConfig", configuration);
        ActivityNavigation friendsOverviewNavigation = new ActivityNavigation(FriendsOverviewActivity.class, extra);
        return friendsOverviewNavigation;
    }

    /**
     * Like openFriendsPage but with syncing off and a FriendsOverviewErrorHandler after the
     * screen; registry handlers [A, B] give [A, B, friendsScreen, errorHandler].
     */
    private void openFriendSuggestions(String userToHighlight) {
        List<TypedHandler> handlers = new ArrayList<>();
        handlers.add(createFriendsScreen(userToHighlight, false));
        handlers.add(new FriendsOverviewErrorHandler());
        handlers.addAll(0, this.handlers);
        HandlerQueue.getInstance().setHandlers(handlers);
    }

    @ActionName(value = "friends")
    @DeepLinkSchemes(schemes = DeepLinkScheme.PACKAGE)
    @DeepLinkSubPath(subPath = "requests")
    public void friendRequests(@DeepLinkQueryParam(name = "user_id") String userToHighlight) {
        // Sync flag true: request links ask the overview to sync friends when shown.
        openFriendsPage(userToHighlight, true);
    }

    @ActionName(value = "notification-inbox/friends")
    @DeepLinkSchemes(schemes = DeepLinkScheme.PACKAGE)
    @DeepLinkSubPath(subPath = "requests")
    public void friendRequestsFromInbox(@DeepLinkQueryParam(name = "user_id") String userToHighlight) {
        // Unlike friendRequests, this queues only the friends screen, with no registry handlers
        // and no error handler.
        List<TypedHandler> friendsOverviewWithError = new ArrayList<>();
        friendsOverviewWithError.add(createFriendsScreen(userToHighlight, true));
        HandlerQueue.getInstance().setHandlers(friendsOverviewWithError);
    }

    @ActionName(value = "www.fitness-app.example")
    @DeepLinkSchemes(schemes = DeepLinkScheme.HTTPS)
    @DeepLinkSubPath(subPath = "friends/requests")
    public void friendRequestsHttps(@DeepLinkQueryParam(name = "user_id") String userToHighlight) {
        openFriendsPage(userToHighlight, true);
    }


    @ActionName(value = "friends")
    @DeepLinkSchemes(schemes = DeepLinkScheme.PACKAGE)
    @DeepLinkSubPath(subPath = "suggestions")
    public void friendSuggestions(@DeepLinkQueryParam(name = "user_id") String userToHighlight) {
        // Suggestion links go through openFriendSuggestions, so they never sync and end with the
        // error handler.
        openFriendSuggestions(userToHighlight);
    }

    @ActionName(value = "www.fitness-app.example")
    @DeepLinkSchemes(schemes = DeepLinkScheme.HTTPS)
    @DeepLinkSubPath(subPath = "friends/suggestions")
    public void friendSuggestionsHttps(@DeepLinkQueryParam(name = "user_id") String userToHighlight) {
        openFriendSuggestions(userToHighlight);
    }

    @ActionName(value = "friends")
    @DeepLinkSchemes(schemes = DeepLinkScheme.PACKAGE)
    public void friendsOverview(@DeepLinkQueryParam(name = "user_id") String userToHighlight) {
        // Same screen as a requests link but with syncing off.
        openFriendsPage(userToHighlight, false);
    }

    @ActionName(value = "notification-inbox/friends")
    @DeepLinkSchemes(schemes = DeepLinkScheme.PACKAGE)
    public void friendsOverviewFromInbox(@DeepLinkQueryParam(name = "user_id") String userToHighlight) {
        // Queues the screen alone, like friendRequestsFromInbox but with syncing off.
        List<TypedHandler> friendsOverview = new ArrayList<>();
        friendsOverview.add(createFriendsScreen(userToHighlight, false));
        HandlerQueue.getInstance().setHandlers(friendsOverview);
    }

    @ActionName(value = "www.fitness-app.example")
    @DeepLinkSchemes(schemes = DeepLinkScheme.HTTPS)
    @DeepLinkSubPath(subPath = "friends")
    public void friendsOverviewHttps(@DeepLinkQueryParam(name = "user_id") String userToHighlight) {
        openFriendsPage(userToHighlight, false);
    }

}

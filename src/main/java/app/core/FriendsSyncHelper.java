/*
 * Starts the background friend sync and broadcasts sync results. startFriendsSync starts
 * SyncUserIntentService with a FriendsConfiguration in the intent extras. publishFriendsLoaded
 * reads the friend and open-request counts from the content manager and posts them in a sticky
 * EventBus event, so subscribers that register later still get the latest result.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.model.events.FriendsLoadedEvent;
import com.dradatro.android.friends.model.service.SyncUserIntentService;

import org.greenrobot.eventbus.EventBus;

public final class FriendsSyncHelper {

    public static final FriendsSyncHelper instance = new FriendsSyncHelper();

    private FriendsSyncHelper() {}

    public static final void startFriendsSync(Context context) {
        Intrinsics.checkNotNull(context, "context");
        Intent intent = new Intent(context, SyncUserIntentService.class);
        Intrinsics.checkNotNull("friends", "source");
        Bundle bundle = new Bundle();
        Intrinsics.checkNotNull("friends", "source");
        FriendsConfiguration config = new FriendsConfiguration();
        // Syncs in pages of 100 with source "friends", no user highlighted and no extra sync when
        // shown.
        config.syncPageSize = 100;
        config.userIdToHighlight = null;
        config.source = "friends";
        config.syncFriendsWhenShown = false;
        bundle.putParcelable("friendsConfig", (Parcelable) config);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    public static final void publishFriendsLoaded(Context context, String userId, boolean success) {
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(userId, "userId");
        FriendsLoadedEvent event = new FriendsLoadedEvent();
        // Both counts are for the given userId and are read at the moment of publishing.
        event.friendsCount = FriendsContentManager.getInstance(context).getFriendsCount(userId);
        event.openRequestsCount = FriendsContentManager.getInstance(context).getOpenRequestsCount(userId);
        event.success = success;
        EventBus.getDefault().postSticky(event);
    }
}

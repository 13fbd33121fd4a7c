/*
 * Pulls the logged-in user's friendships from the social endpoint, page by page, into the local
 * content provider. onHandleIntent reads the configuration and page size, then calls syncFriends.
 * syncFriends chooses between an incremental sync from the stored friendsUpdatedAt time and a
 * weekly full sync that first deletes every stored user and friendship. Each successful page goes
 * to processFriendships, which sorts friends into deleted and changed lists, hands them to a write
 * task and stores the page's lastUpdatedAt. syncFriends then calls itself while the server reports
 * more data, and finally publishes a loaded result with a success flag.
 */
package com.dradatro.android.friends.model.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.model.facade.UsersFacade;
import com.dradatro.android.network.social.data.friendship.FriendshipFilter;
import com.dradatro.android.network.social.data.friendship.FriendshipPage;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;

import java.util.ArrayList;
import java.util.List;

import app.core.FriendsContentManager;
import app.core.FriendsConverter;
import app.core.FriendsPreferences;
import app.core.FriendsSyncHelper;
import app.core.FriendsWriteTask;
import app.core.SocialEndpointWrapper;
import app.core.SsoSession;

import retrofit2.Response;

public class SyncUserIntentService extends IntentService {
	private FriendshipPage friendshipPage;
	private FriendsConfiguration configuration;

	public SyncUserIntentService() {
		super("SyncIntentService");
	}

	private void syncFriends() {
		// Records whether this call began a full sync, so that a failure can set
		// friendsNextFullSync back to 0 and the next run retries the full sync.
		boolean fullSync = false;
		try {
			//get last Update
			long friendsUpdatedAt = 0;

			//make sure that we do a full sync at least once every week
			if (FriendsPreferences.instance == null) {
				FriendsPreferences.instance = new FriendsPreferences(getApplicationContext());
			}
			// The sync is incremental only while the next full sync lies in the future. The
			// default of 0, or the 0 written by an upgrade, forces a full sync.
			if (FriendsPreferences.instance.preferences.getLong("friendsNextFullSync", 0L) > System.currentTimeMillis()) {
				if (FriendsPreferences.instance == null) {
					FriendsPreferences.instance = new FriendsPreferences(getApplicationContext());
				}
				friendsUpdatedAt = FriendsPreferences.instance.preferences.getLong("friendsUpdatedAt", 0L);
			} else {
				//schedule the next full sync in one week and clear the stored users and friendships
				if (FriendsPreferences.instance == null) {
					FriendsPreferences.instance = new FriendsPreferences(getApplicationContext());
				}
				fullSync = true;
				// 604800000 ms is 7 × 24 × 60 × 60 × 1000. The schedule is written before the
				// request, which is why the failure paths reset it.
				FriendsPreferences.instance.preferences.edit()
					.putLong("friendsNextFullSync", System.currentTimeMillis() + 604800000L)
					.apply();
				FriendsContentManager contentManager = FriendsContentManager.getInstance(getApplicationContext());
				// UsersFacade must have been constructed first, because these static URIs are set
				// only in its constructor.
				contentManager.resolver.delete(UsersFacade.CONTENT_URI_USERS, null, null);
				contentManager.resolver.delete(UsersFacade.CONTENT_URI_FRIENDSHIPS, null, null);
			}

			FriendshipFilter filter = new FriendshipFilter();
			// On a full sync friendsUpdatedAt stays 0, so everything is requested.
			filter.setUpdatedSince(friendsUpdatedAt);

			// execute() blocks, and onHandleIntent runs on the IntentService worker thread.
			Response<FriendshipStructure> response = SocialEndpointWrapper
				.getInstance()
				.getFriendshipsV1(SsoSession.getInstance().userId.getValue().toString(),
								  filter.toMap(),
								  friendshipPage.toMap(),
								  null)
				.execute();

			if (response.isSuccessful()) {
				FriendshipStructure friendshipStructure = response.body();
				processFriendships(friendshipStructure);
				// The recursive call builds its own filter. Because the full-sync time now lies in
				// the future, it takes the incremental path and reads the friendsUpdatedAt that
				// processFriendships just stored. The same friendshipPage is reused on every call.
				filter.setUpdatedSince(friendshipStructure.getMeta().lastUpdatedAt);
				if (friendshipStructure.getMeta().moreDataAvailable) {
					//do following requests until there are no moreDataAvailable
					syncFriends();
				} else {
					//no more pages to load => finished!
					FriendsSyncHelper
						.publishFriendsLoaded(getApplicationContext(),
											  SsoSession.getInstance().userId.getValue().toString(),
											  true);
				}
			} else {
				Log.e("SyncUserIntentService", "ERROR receiving data");
				if (fullSync) {
					FriendsPreferences.instance.preferences.edit().putLong("friendsNextFullSync", 0L).apply();
				}
				FriendsSyncHelper.publishFriendsLoaded(getApplicationContext(),
													   SsoSession.getInstance().userId.getValue().toString(),
													   false);
			}
		} catch (Exception e) {
			// an error occured
			Log.e("SyncUserIntentService", "ERROR receiving data", e);
			// Any exception, including a missing body, meta or user id, ends here and is published
			// as a failed load.
			if (fullSync) {
				FriendsPreferences.instance.preferences.edit().putLong("friendsNextFullSync", 0L).apply();
			}
			FriendsSyncHelper
				.publishFriendsLoaded(getApplicationContext(),
									  SsoSession.getInstance().userId.getValue().toString(),
									  false);
		}
	}

	private void processFriendships(FriendshipStructure friendshipStructure) {
		List<Friend> changedFriends = new ArrayList<Friend>();
		List<Friend> deletedFriends = new ArrayList<Friend>();

		String currentLoginUser = SsoSession.getInstance().userId.getValue().toString();
		// Every other status goes to the changed list.
		for (Friend current : FriendsConverter.fromFriendshipStructure(friendshipStructure, currentLoginUser)) {
			//friendships with status 16 or 8 go to the deleted list
			if (current.friendship.status == 16 ||
				current.friendship.status == 8) {
				deletedFriends.add(current);
			} else {
				changedFriends.add(current);
			}
		}

		//store all friendship structure
		FriendsContentManager contentManager = FriendsContentManager.getInstance(this);
		contentManager.execute(new FriendsWriteTask(contentManager, deletedFriends, changedFriends));

		// save last updated
		if (friendshipStructure.getMeta().lastUpdatedAt != null) {
			if (FriendsPreferences.instance == null) {
				FriendsPreferences.instance = new FriendsPreferences(getApplicationContext());
			}
			long lastUpdatedAt = friendshipStructure.getMeta().lastUpdatedAt;
			FriendsPreferences.instance.preferences.edit()
				.putLong("friendsUpdatedAt", lastUpdatedAt)
				.apply();
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (null == intent) {
			Log.w("SyncUserIntentService", "intent null");
			return;
		}

		// Both the intent and the "friendsConfig" extra must be present, or the service returns
		// without syncing or publishing anything.
		configuration = intent.getParcelableExtra("friendsConfig");

		if (null == configuration) {
			Log.w("SyncUserIntentService", "Not configuration provided");
			return;
		}

		// A non-positive page size leaves the page unsized, which asks for the server's page size.
		friendshipPage = new FriendshipPage();
		if (configuration.syncPageSize > 0) {
			friendshipPage.setSize(configuration.syncPageSize);
		}

		syncFriends();
	}
}

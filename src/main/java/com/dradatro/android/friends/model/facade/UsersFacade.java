/*
 * Describes the SQLite schema behind a content provider with a users table, a friendships table
 * and a joined friend view, and maps URI codes to table expressions. The constructor registers
 * three path and code pairs with addUri and fills the static content URIs from the authority, so
 * those URIs stay null until a UsersFacade has been built. getTable and getType turn a matched
 * code into a table expression or a name. The schema version is 2, and onUpgrade from version 1
 * adds a column and resets the sync timestamps in preferences.
 */
package com.dradatro.android.friends.model.facade;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.CreateTableBuilder;
import app.core.FriendsPreferences;

public class UsersFacade extends ContentProviderFacade {
	public static final int USERS_CODE = 1;
	public static final String USERS_PATH = "users";
	public static final int FRIENDSHIPS_CODE = 2;
	public static final String FRIENDSHIPS_PATH = "friendships";
	public static final int FRIENDS_CODE = 3;
	public static final String FRIENDS_PATH = "friend";

	/**
	 * The authority is static, but the resolved flag is per instance, so each new facade
	 * recomputes it once on first use.
	 */
	private static String authority;
    private boolean authorityResolved = false;

	public static Uri CONTENT_URI_USERS;
	public static Uri CONTENT_URI_FRIENDSHIPS;
	public static Uri CONTENT_URI_FRIENDS;

	@Override
	public String getName() {
		return UsersFacade.class.getSimpleName();
	}

	@Override
	public int getCurrentVersion() {
		return 2;
	}

	@Override
	public String getAuthority(Context context) {
		// The authority is built from the package name, so package "com.example" gives
		// "com.example.contentProvider.SQLite".
		if (!authorityResolved) {
			authority = context.getPackageName() + ".contentProvider.SQLite";
			authorityResolved = true;
		}
		return authority;
	}

	public UsersFacade(Context context) {
		super(context);

		Context appContext = context.getApplicationContext();
		addUri(USERS_PATH, USERS_CODE);
		addUri(FRIENDSHIPS_PATH, FRIENDSHIPS_CODE);
		addUri(FRIENDS_PATH, FRIENDS_CODE);

		CONTENT_URI_USERS = Uri.parse("content://" + getAuthority(appContext) + "/" + USERS_PATH);
		CONTENT_URI_FRIENDSHIPS = Uri.parse("content://" + getAuthority(appContext) + "/" + FRIENDSHIPS_PATH);
		CONTENT_URI_FRIENDS = Uri.parse("content://" + getAuthority(appContext) + "/" + FRIENDS_PATH);
	}

	@Override
	public List<String> getCreateIndexStatements() {
		List<String> result = new ArrayList<>(0);
		return result;
	}

	@Override
	public List<String> getCreateInitialDataStatements() {
		List<String> result = new ArrayList<>();
		return result;
	}

	@Override
	public List<String> getCreateTableStatements() {
		CreateTableBuilder statementBuilder;
		// Two statements, users first and friendships second, in the order they are returned.
		String[] result = new String[2];

		statementBuilder = new CreateTableBuilder("users")
				.addColumn("_id", "text", false, false, null)
				.addColumn("firstName", "text", false, false, null)
				.addColumn("lastName", "text", false, false, null)
				.addColumn("avatarUrl", "text", false, false, null)
				.addColumn("countryCode", "text", false, false, null)
				.addColumn("cityName", "text", false, false, null)
				.addColumn("profileUrl", "text", false, false, null)
				.addColumn("updatedAt", "numeric", false, false, "0")
				.addColumn("createdAt", "numeric", false, false, "0");

		// close the column list of the statement
		statementBuilder.sql.append(")");
		result[0] = statementBuilder.sql.toString();

		statementBuilder = new CreateTableBuilder("friendships")
				.addColumn("_id", "text", false, false, null)
				.addColumn("status", "numeric", false, false, "2")
				.addColumn("userId", "numeric", false, false, null)
				.addColumn("friendId", "numeric", false, false, null)
				.addColumn("initiator", "numeric", false, false, null)
				.addColumn("updatedAt", "numeric", false, false, "0")
				.addColumn("createdAt", "numeric", false, false, "0");

		statementBuilder.sql.append(")");
		result[1] = statementBuilder.sql.toString();

		return Arrays.asList(result);
	}

	@Override
	public List<String> onUpgrade(int oldVersion, int currentVersion) {
		final List<String> result = new ArrayList<>(0);

		// Only an old version of 1 produces statements. Any other old version returns an empty
		// list.
		switch (oldVersion) {
			case 1:
				result.add("ALTER TABLE users ADD COLUMN profileUrl text");
				// Both timestamps are set to 0. With friendsNextFullSync at 0,
				// SyncUserIntentService finds it not in the future and runs a full sync that
				// refetches users with the new profileUrl column.
				if (FriendsPreferences.instance == null) {
					FriendsPreferences.instance = new FriendsPreferences(context);
				}
				FriendsPreferences.instance.preferences.edit().putLong("friendsUpdatedAt", 0L).apply();
				if (FriendsPreferences.instance == null) {
					FriendsPreferences.instance = new FriendsPreferences(context);
				}
				FriendsPreferences.instance.preferences.edit().putLong("friendsNextFullSync", 0L).apply();
				break;
		}

		return result;
	}

	@Override
	public String getTable(int matchId) {
		String table = null;

		// An unknown code leaves the result null.
		switch(matchId) {
			case USERS_CODE:
				table = "users";
				break;
			case FRIENDSHIPS_CODE:
				table = "friendships";
				break;
			case FRIENDS_CODE:
				// Produces "friendships INNER JOIN users ON (friendships.friendId = users._id)",
				// so each friendship row is joined to the user it points at.
				table = String.format("%s INNER JOIN %s ON (%s.%s = %s.%s)",
						"friendships", "users",
						"friendships", "friendId", "users", "_id");
				break;
		}

		return table;
	}

	@Override
	public String getType(Uri uri) {
		// Returns the table name for users and friendships, and the path for the friend view. A
		// URI that matches no code throws.
		switch(matchesUri(uri)) {
			case USERS_CODE:
				return "users";
			case FRIENDSHIPS_CODE:
				return "friendships";
			case FRIENDS_CODE:
				return FRIENDS_PATH;
			default:
				throw new IllegalArgumentException("uri does not match");
		}
	}
}

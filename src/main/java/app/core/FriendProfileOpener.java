/*
 * Opens a friend's web profile in an in-app activity. It records an analytics event tagged with
 * the UI type and adds in_app and back_to_profile flags to the profile URL. It then launches the
 * built intent with the user's name as title and an access token taken from the session or, if
 * that is empty, from the device account.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dradatro.android.friends.model.data.FriendsUser;

import java.util.HashMap;
import java.util.Map;

public final class FriendProfileOpener {

    public static void openProfile(Context context, FriendsUser user, String uiType) {
        // A missing context or user, or an empty profile URL, returns before any tracking or
        // launch.
        if (context == null || user == null || TextUtils.isEmpty(user.profileUrl)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ui_type", uiType);
        // The shared analytics holder is created lazily on first use.
        if (AnalyticsHolder.instance == null) {
            AnalyticsHolder.instance = new AnalyticsHolder();
        }
        AnalyticsHolder.instance.analytics.trackEventWithParams(context, "visit.profile_social",
                "social_friend_mgmt", params);
        // Any query the profile URL already has is kept, and in_app=true and back_to_profile=false
        // are appended after it.
        String profileUri = Uri.parse(user.profileUrl).buildUpon().appendQueryParameter("in_app", "true").
                appendQueryParameter("back_to_profile", "false").build().toString();
        ActivityBuilder.Builder builder = new ActivityBuilder.Builder(context);
        builder.title = user.getName();
        builder.url = profileUri;
        SsoSession session = SsoSession.getInstance();
        CharSequence sessionToken = session.webServiceAccessToken.get();
        // Use the session token when present, otherwise the one stored with the account
        builder.accessToken = sessionToken != null && sessionToken.length() != 0
                ? session.webServiceAccessToken.get()
                : DeviceAccountHandler.getInstance(context).getAccessToken();
        builder.useSession = true;
        context.startActivity(builder.build());
    }
}

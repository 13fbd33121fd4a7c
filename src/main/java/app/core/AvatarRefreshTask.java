/*
 * Writes an AvatarView's current name, stats and friend-request fields into its text views, so
 * every text change to the view goes through one task that is posted to a handler.
 */
package app.core;

import android.view.View;

final class AvatarRefreshTask implements Runnable
{
    final AvatarView avatarView;

    AvatarRefreshTask(AvatarView avatarView)
    {
        this.avatarView = avatarView;
    }

    @Override
    public final void run()
    {
        if (avatarView.loggedIn) {
            // With requests pending, the badge shows the count (3 shows "3") and the stats line is
            // replaced by a fixed message; with none, the badge is hidden and statsData is shown.
            if (avatarView.openFriendRequests > 0) {
                avatarView.friendRequestsView.setVisibility(View.VISIBLE);
                avatarView.friendRequestsView.setText(String.valueOf(avatarView.openFriendRequests));
                avatarView.statsView.setText(avatarView.getResources().getString(AppResources.StringResources.friends_new_requests));
            } else {
                avatarView.friendRequestsView.setVisibility(View.GONE);
                avatarView.statsView.setText(avatarView.statsData);
            }
            avatarView.firstNameView.setText(avatarView.userName);
            return;
        }
        // Logged-out state: fixed prompt texts by resource id, and the badge is hidden whatever
        // the count.
        avatarView.firstNameView.setText(AppResources.StringResources.tap_to_log_in_drawer);
        avatarView.statsView.setText(AppResources.StringResources.not_logged_in_drawer);
        avatarView.friendRequestsView.setVisibility(View.GONE);
    }
}

package app.core;

import android.os.Bundle;

/**
 * Events sent to React. toString returns the string value given to each constant, which is not the
 * constant name.
 */
public enum ReactEvent {
    ReloadData("reloadData"),
    ReloadDataSilently("reloadDataSilently"),
    FriendsLoaded("friendsLoaded"),
    /**
     * used to inform React components that an avatar upload has started.
     */
    AvatarUploadStarted("avatarUploadStarted"),
    /**
     * used to inform React components that an avatar upload has finished.
     */
    AvatarUploadFinished("avatarUploadFinished"),
    AndroidNavigationChanged("androidNavigationChanged"),
    AndroidOnResume("androidOnResume"),
    /**
     * notify react that user data changed
     */
    UserDataChanged("userDataChanged"),
    /**
     * notify react that the user purchased premium
     */
    UserPurchasedPremium("userPurchasedPremium"),
    /**
     * notify react that the facebook access token changed
     */
    FacebookAccessTokenChanged("facebookAccessTokenChanged"),
    ResetModule("resetModule"),
    NotificationInboxMessagesChanged("notificationInboxMessagesChanged");

    private final String value;

    ReactEvent(String str) {
        this.value = str;
    }

    /**
     * The status key is omitted when status is null; the three long values are always present.
     */
    public static Bundle createSubscriptionBundle(long paidContractSince, String status, long validFrom, long validTo) {
        Bundle b = new Bundle();
        b.putLong("paidContractSince", paidContractSince);
        if (status != null) b.putString("status", status);
        b.putLong("validFrom", validFrom);
        b.putLong("validTo", validTo);
        return b;
    }

    /**
     * A null or empty token gives an empty bundle with no "token" key.
     */
    public static Bundle createTokenBundle(String token) {
        Bundle b = new Bundle();
        if (token != null && token.length() != 0) b.putString("token", token);
        return b;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}

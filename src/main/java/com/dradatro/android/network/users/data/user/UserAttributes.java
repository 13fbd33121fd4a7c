package com.dradatro.android.network.users.data.user;

/**
 * A user's profile as the users service returns it: the names plus avatar, country and profile
 * page.
 */
public class UserAttributes extends com.dradatro.android.network.social.data.user.UserAttributes {
    private String avatarUrl;
    private String countryCode;
    private String profileUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }
}

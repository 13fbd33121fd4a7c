/*
 * Response envelope pairing a UserData with a dataChanged flag and an optional UserSettings. The
 * constructors set only the first two; settings are attached afterwards through setUserSettings.
 */
package at.dradatro.server.comm.resources.data.user;

@SuppressWarnings("unused")
public class UserInfoResponse {

    private UserData        userData;
    private Boolean         dataChanged;
    private UserSettings userSettings;
    public UserInfoResponse() {
        // Hands off to the two-argument constructor with nulls, so all three fields start out
        // null.
        this(null, null);
    }

    /**
     * Leaves userSettings null; callers that need it set it afterwards.
     */
    public UserInfoResponse(UserData userData, Boolean dataChanged) {
        this.userData = userData;
        this.dataChanged = dataChanged;
    }

    public Boolean getDataChanged() {
        return dataChanged;
    }

    public UserData getUserData() {
        return userData;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public void setDataChanged(Boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public void setUserSettings(UserSettings userSettings) {
        this.userSettings = userSettings;
    }
}

/*
 * Keeps the signed-in user's profile in step between the backend, SsoSession, the Android
 * AccountManager and related caches, and tears that state down on logout. fetchUserData sends the
 * current-user request, whose MeResponseCallback hands the reply to handleMeResponse; that method
 * checks the user id, copies the data into the session via saveUserData, mirrors it into the
 * active device account and publishes events through the session's caches. refreshUser and
 * refreshUserWithCallback push local changes back through UserDataConverter and
 * UserUploadCallback, and uploadAvatarPhoto sends a photo and stores the returned URL. logout3
 * clears credentials, session, abilities and cookies. The static environment value is shared by
 * every call and stamped on each device account built in handleMeResponse.
 */
package app.core;

import android.accounts.Account;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import at.dradatro.server.comm.resources.data.apps.MeResponse;
import at.dradatro.server.comm.resources.data.user.SubscriptionData;
import at.dradatro.server.comm.resources.data.user.UploadAvatarResponse;
import at.dradatro.server.comm.resources.data.user.UserData;
import at.dradatro.server.comm.resources.data.user.UserSettings;
import at.dradatro.server.comm.resources.data.user.v2.UserSportDevice;

import com.dradatro.android.webservice.Webservice;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * SSO Repository for user related UTIL/IO tasks
 *
 */
public class SsoLogoutTask {

    /**
     * Shared by all callers and volatile, so a value set on one thread is seen by a later
     * handleMeResponse on another; it starts as production.
     */
    private static volatile String environment = "production";

    public static String getEnvironment() {
        return environment;
    }

    public interface Marker {
    }

    /**
     * interface for callback to anybody who is using this!
     */
    public interface Callback2 {
        /**
         * Receives true on a successful response and false on an error or an unexpected response
         * type.
         */
        void onResult(boolean success);
    }

    /**
     * saves a given UserData (DTO) object to the session
     * @param context activity/fragment context
     * @param userData UserData instance
     */
    public static void saveUserData(Context context, UserData userData) {
        SsoSession ssoSession = SsoSession.getInstance();

        // First and last name are written even when null, unlike height, weight, activity level
        // and most fields below, which keep the stored value when the server omits them.
        ssoSession.firstName.set(userData.getFirstName(), true);
        ssoSession.lastName.set(userData.getLastName(), true);

        if (userData.getHeight() != null) {
            ssoSession.height.set(userData.getHeight(), true);
        }
        // A missing isDefaultHeight counts as false, so the height is then treated as user-set;
        // isDefaultWeight follows the same rule, while a missing isDefaultActivityLevel leaves the
        // stored flag as it was.
        if (userData.getIsDefaultHeight() != null) {
            ssoSession.isDefaultHeight.setIfChanged(userData.getIsDefaultHeight());
        } else {
            ssoSession.isDefaultHeight.setIfChanged(false);
        }

        if (userData.getActivityLevel() != null) {
            ssoSession.activityLevel.set(userData.getActivityLevel(), true);
        }
        if (userData.getIsDefaultActivityLevel() != null) {
            ssoSession.isDefaultActivityLevel.setIfChanged(userData.getIsDefaultActivityLevel());
        }

        if (userData.getWeight() != null) {
            ssoSession.weight.set(userData.getWeight(), true);
        }
        if (userData.getIsDefaultWeight() != null) {
            ssoSession.isDefaultWeight.setIfChanged(userData.getIsDefaultWeight());
        } else {
            ssoSession.isDefaultWeight.setIfChanged(false);
        }

        if (userData.getCreatedAt() != null) {
            // Stored as epoch milliseconds taken from the Date.
            ssoSession.createdAt.setIfChanged(userData.getCreatedAt().getTime());
        }

        // Avatar URLs starting with the excluded profile-photo prefix are ignored and the stored
        // URL is kept.
        if (userData.getAvatarUrl() != null && !userData.getAvatarUrl().startsWith("https://plus.google.com/s2/photos/profile/")) {
            String avatarUrl = userData.getAvatarUrl();
            // Both size variants are rewritten to one form, e.g. a URL containing
            // original.avatar?size=1 ends up with big.avatar.?size=1, so the comparison below sees
            // one canonical URL and an unchanged avatar is not written again.
            avatarUrl = avatarUrl.replace("original.avatar?", "big.avatar.?").replace("big.avatar?", "big.avatar.?");

            if (!avatarUrl.equals(ssoSession.avatarUrl.get())) {
				ssoSession.avatarUrl.set(avatarUrl, true);
			}
        }

        if (userData.getUnit() != null) {
            // Server unit 0 becomes local unitSystem 1 and any other value becomes 2;
            // UserDataConverter maps 1 back to 0 when uploading.
            ssoSession.unitSystem.set(userData.getUnit() == 0 ? 1 : 2, true);
        }

        if (userData.getWeightUnit() != null) {
            int weightUnitId = userData.getWeightUnit();
            if (weightUnitId == 2) { // a weight unit of 2 is stored as 1
				weightUnitId = 1;
			}
            ssoSession.unitSystemWeight.set(weightUnitId, true);
        }

        if (userData.getTemperatureUnit() != null) {
            ssoSession.unitSystemTemperature.setIfChanged(userData.getTemperatureUnit());
        }

        if (userData.getGender() != null) {
            ssoSession.gender.set(userData.getGender().toLowerCase(Locale.US), true);
        }
        if (userData.getMembershipStatus() != null) {
            ssoSession.membershipStatus.set(userData.getMembershipStatus(), true);
        }
        // Ends as the earliest paid-contract start over all subscriptions whose status is paid, or
        // stays -1 if none qualifies; with paid starts 500 and 300 the loop ends with 300.
        long goldSince = -1;
        if(userData.getSubscriptions() != null) {
            // membershipStatus, premiumValidFrom and premiumValidTo are overwritten on every pass,
            // so the last subscription in the list decides them and replaces the status set from
            // getMembershipStatus above.
            for (SubscriptionData subscription : userData.getSubscriptions()) {
                //paid_contract_since
                if (subscription.getStatus() != null && subscription.getStatus().equals("paid") && subscription.getPaidContractSince() != null
                        && (subscription.getPaidContractSince() < goldSince || goldSince == -1)) {
                    goldSince = subscription.getPaidContractSince();
                }
                //active
                String membershipStatus = "";
                if (subscription.getActive()) {
                    //plan_name
                    if (subscription.getPlanName().equals("gold")) {
                        membershipStatus = subscription.getPlanName();
                        //status
                        if (subscription.getStatus().equals("paid")) {
                            membershipStatus += "." + subscription.getStatus();
                        } else if (subscription.getStatus().equals("trial")) {
                            membershipStatus += "." + subscription.getStatus();
                        } else if (subscription.getStatus().equals("gift")) {
                            membershipStatus += "." + subscription.getStatus();
                        } else if (subscription.getStatus().equals("activated")) {
                            membershipStatus += "." + subscription.getStatus();
                        }
                    }
                    //subscriptionData get payment_provider
                    if (subscription.getPaymentProvider() != null) {
                        ssoSession.paymentProvider.set(subscription.getPaymentProvider(), true);
                    }
                }
                ssoSession.membershipStatus.set(membershipStatus, true);
                ssoSession.premiumValidFrom.setIfChanged(subscription.getValidFrom());
                ssoSession.premiumValidTo.setIfChanged(subscription.getValidTo());
            }
            // Written only when the subscription list exists; a null list leaves the stored date
            // untouched.
            ssoSession.goldSince.set(goldSince, true);
        }

        if (userData.getCountryCode() != null) {
            ssoSession.countryCode.set(userData.getCountryCode(), true);
        }

        if (userData.getBirthday() != null) {
            ssoSession.setBirthdate(userData.getBirthday());
        }

        if (userData.getAgbAccepted() != null) {
            ssoSession.agbAccepted.setIfChanged(userData.getAgbAccepted());
        }

        if (userData.getActivityLevel() != null) {
            ssoSession.activityLevel.setIfChanged(userData.getActivityLevel());
        }

        // synchronize sports devices
        ssoSession.syncSportDevices(userData.getSportDevices());

        // A non-empty docomoUserId sets docomoConnected and stores the id, with a contract status
        // of 0 when the server sends none.
        if (userData.getDocomoUserId() != null && userData.getDocomoUserId().length() > 0) {
            ssoSession.docomoConnected.setIfChanged(true);
            ssoSession.docomoId.setIfChanged(userData.getDocomoUserId());

            if (userData.getDocomoContractStatus() != null) {
                ssoSession.docomoContractStatus.setIfChanged(userData.getDocomoContractStatus());
            } else {
                ssoSession.docomoContractStatus.setIfChanged(0);
            }
        } else {
            // clear the stored values and their caches
            Setting docomoContractStatus = ssoSession.docomoContractStatus;
            // The key is removed and the cached value and loaded flag are reset together, so a later read
            // cannot return the old cached value.
            docomoContractStatus.provider.getStore().remove2(docomoContractStatus.key);
            docomoContractStatus.value = null;
            docomoContractStatus.loaded = false;
            Setting docomoConnected = ssoSession.docomoConnected;
            docomoConnected.provider.getStore().remove2(docomoConnected.key);
            docomoConnected.value = null;
            docomoConnected.loaded = false;
        }

        if (userData.getEmail() != null) {
            ssoSession.email.set(userData.getEmail(), true);
        }

        if (userData.getUidt() != null) {
            ssoSession.uidt.set(userData.getUidt(), true);
        }

        // Only positive fat ratios are stored, so 0 from the server keeps the previous value.
        if (userData.getFatRatio() != null && userData.getFatRatio() > 0f) {
            ssoSession.bodyFatPercentage.setIfChanged(userData.getFatRatio());
        }

        if (userData.getIsEmailConfirmed() != null) {
            ssoSession.emailConfirmed.setIfChanged(userData.getIsEmailConfirmed());
        }

        // Besides the session sync above, the same device list goes to SportDeviceStore together
        // with the session's current userId.
        List<UserSportDevice> userSportDevices = userData.getSportDevices();
        SportDeviceStore sportDeviceStore = SportDeviceStore.getInstance(context);
        sportDeviceStore.syncDevices(userSportDevices, ssoSession.userId.get());
    }

    /**
     * Affects only device accounts built after this call; accounts already written keep the value
     * they were stamped with.
     */
    public static void setEnvironment(String environment) {
        SsoLogoutTask.environment = environment;
    }

    /**
     * Uploads only when the session reports unsaved changes, otherwise nothing is sent; no caller
     * callback is attached, so the outcome is only logged and, on success, the dirty flags are
     * cleared.
     */
    public static void refreshUser() {
        SsoSession ssoSession = SsoSession.getInstance();
        if (ssoSession.hasUnsavedChanges()) {
            Webservice.updateUser(new UserDataConverter(ssoSession), new UserUploadCallback(ssoSession, null));
        }
    }

    /**
     * Called by MeResponseCallback on a successful reply. getUserInfo and getUserData must both be
     * non-null, since they are dereferenced before any check.
     */
    protected static void handleMeResponse(Context context, MeResponse meResponse) {
        Logger.tag("UserHelper").debug("onUsersMeSuccess");
        SsoSession ssoSession = SsoSession.getInstance();
        UserData userData = meResponse.getUserInfo().getUserData();
        Long loggedInUserId = ssoSession.userId.get();

        // Data is applied only when the stored id is neither null nor -1 and equals the response
        // id, e.g. 42 and 42 proceed, while 42 and 7 reach the error branch and nothing is saved.
        if (loggedInUserId != null && loggedInUserId != -1 && loggedInUserId.equals((long) userData.getId())) {
            saveUserData(context, userData);
            // clearDirtyFlags runs after saveUserData, the gold update and the uidt write, so it
            // also covers the server values just written.
            GoldUtils.updateFromMe(meResponse);
            ssoSession.uidt.setIfChanged(userData.getUidt());
            ssoSession.clearDirtyFlags();
            DeviceAccountHandler ssoAccountStore = DeviceAccountHandler.getInstance(context);
            if (userData != null) {
                // The active account is looked up fresh and cached in the handler's activeAccount
                // field, which the AccountManager update below reads.
                Account account = ssoAccountStore.getActiveAccount();
                boolean hasAccount;
                if (account != null) {
                    ssoAccountStore.activeAccount = account;
                    hasAccount = true;
                } else {
                    hasAccount = false;
                }
                if (hasAccount) {
                    // A null server id is passed to the builder as null rather than unboxed.
                    DeviceAccount.Builder deviceAccountBuilder = new DeviceAccount.Builder(userData.getId() == null ? null : userData.getId().longValue(), null);
                    deviceAccountBuilder.uidt = userData.getUidt();
                    deviceAccountBuilder.firstName = userData.getFirstName();
                    deviceAccountBuilder.lastName = userData.getLastName();
                    deviceAccountBuilder.birthday = userData.getBirthday();
                    deviceAccountBuilder.gender = userData.getGender();
                    deviceAccountBuilder.height = userData.getHeight();
                    deviceAccountBuilder.weight = userData.getWeight();
                    // As in saveUserData, a missing isDefault flag is stored as false.
                    Boolean isDefaultHeight = userData.getIsDefaultHeight();
                    if (isDefaultHeight == null) {
                        deviceAccountBuilder.isDefaultHeight = false;
                    } else {
                        deviceAccountBuilder.isDefaultHeight = isDefaultHeight;
                    }
                    Boolean isDefaultWeight = userData.getIsDefaultWeight();
                    if (isDefaultWeight == null) {
                        deviceAccountBuilder.isDefaultWeight = false;
                    } else {
                        deviceAccountBuilder.isDefaultWeight = isDefaultWeight;
                    }
                    deviceAccountBuilder.email = userData.getEmail();
                    deviceAccountBuilder.avatarUrl = userData.getAvatarUrl();
                    deviceAccountBuilder.docomoId = userData.getDocomoUserId();
					// Premium status is read from the session's goldUser after
					// GoldUtils.updateFromMe has run above.
					deviceAccountBuilder.isPremiumUser = SsoSession.getInstance().goldUser.get();
                    deviceAccountBuilder.environment = getEnvironment();
                    deviceAccountBuilder.isEmailConfirmed = userData.getIsEmailConfirmed();

                    String msg = "updateUserData() > for " + userData.toString();
                    Logger.tag("SSO DAH").debug(msg);
                    DeviceAccount deviceAccount = deviceAccountBuilder.build();

                    if (ssoAccountStore.activeAccount == null) {
                        ssoAccountStore.activeAccount = ssoAccountStore.getActiveAccount();
                    }
                    Account activeAccount = ssoAccountStore.activeAccount;
                    // The AccountManager is written only when an active account exists and belongs
                    // to the same user id as the response; a different stored user id is logged as
                    // an error and nothing is written.
                    if (activeAccount == null) {
                        msg = "updateUserDevice() > FAILED as user is null or device account does not exist!";
                        Logger.tag("SSO DAH").debug(msg);
                    } else if (!ssoAccountStore.isActiveAccountUser(String.valueOf(deviceAccount.userId))) {
                        msg = "update DeviceAccount FAILED as stored User is not the same! " + deviceAccount.userId + " != " + ssoAccountStore.getUserData("user_id");
                        Logger.tag("SSO DAH").error(msg);
                    } else {
                        // update AccountManager with some data
                        if (!TextUtils.isEmpty(deviceAccount.uidt)) {
                            ssoAccountStore.accountManager.setUserData(activeAccount, "uidt", deviceAccount.uidt);
                        }

                        if (!TextUtils.isEmpty(deviceAccount.firstName)) {
                            ssoAccountStore.accountManager.setUserData(activeAccount, "first_name", deviceAccount.firstName);
                        }
                        if (!TextUtils.isEmpty(deviceAccount.lastName)) {
                            ssoAccountStore.accountManager.setUserData(activeAccount, "last_name", deviceAccount.lastName);
                        }
                        if (deviceAccount.birthday != null) {
                            ssoAccountStore.accountManager.setUserData(activeAccount, "birthday", String.valueOf(deviceAccount.birthday));
                        }
                        if (!TextUtils.isEmpty(deviceAccount.gender)) {
                            ssoAccountStore.accountManager.setUserData(activeAccount, "gender", String.valueOf(deviceAccount.gender));
                        }
                        if (deviceAccount.height != null) {
                            ssoAccountStore.accountManager.setUserData(activeAccount, "height", String.valueOf(deviceAccount.height));
                        }
                        if (deviceAccount.weight != null) {
                            ssoAccountStore.accountManager.setUserData(activeAccount, "weight", String.valueOf(deviceAccount.weight));
                        }
                        if (deviceAccount.isDefaultHeight != null) {
                            ssoAccountStore.accountManager.setUserData(activeAccount, "is_default_height", String.valueOf(deviceAccount.isDefaultHeight));
                        }
                        if (deviceAccount.isDefaultWeight != null) {
                            ssoAccountStore.accountManager.setUserData(activeAccount, "is_default_weight", String.valueOf(deviceAccount.isDefaultWeight));
                        }
                        if (!TextUtils.isEmpty(deviceAccount.email)) {
                            ssoAccountStore.accountManager.setUserData(activeAccount, "email", deviceAccount.email);
                        }
                        if (!TextUtils.isEmpty(deviceAccount.avatarUrl)) {
                            ssoAccountStore.accountManager.setUserData(activeAccount, "avatar_url", deviceAccount.avatarUrl);
                        }
                        if (deviceAccount.docomoId != null) {
                            ssoAccountStore.accountManager.setUserData(activeAccount, "docomo_id", deviceAccount.docomoId);
                        }

                        if (!TextUtils.isEmpty(deviceAccount.docomoRefreshToken)) {
                            ssoAccountStore.accountManager.setUserData(activeAccount, "docomo_refresh_token", deviceAccount.docomoRefreshToken);
                        }

                        // Values go in as text, e.g. Boolean true becomes the string true, because
                        // AccountManager user data holds strings.
                        if (deviceAccount.isPremiumUser != null) {
                            ssoAccountStore.accountManager.setUserData(activeAccount, "is_premium_user", String.valueOf(deviceAccount.isPremiumUser));
                        }
                        msg = "DeviceAccount used to updated AccountManager data: " + deviceAccount.toString();
                        Logger.tag("SSO DAH").debug(msg);
                    }
                } else {
                    String msg = "updateUserData FAILED as user is null or device account does not exist!";
                    Logger.tag("SSO DAH").warn(msg);
                }
            } else {
                String msg = "updateUserData FAILED as user is null or device account does not exist!";
                Logger.tag("SSO DAH").warn(msg);
            }
            // Each connection flag treats a missing value as false; a missing settings object
            // leaves all three flags unchanged.
            UserSettings userSettings = meResponse.getUserInfo().getUserSettings();
            if (userSettings != null) {
                ssoSession.jalriNoConnected.setIfChanged(userSettings.getJalriNoConnected() != null && userSettings.getJalriNoConnected());
                ssoSession.jawboneConnected.setIfChanged(userSettings.getJawboneConnected() != null && userSettings.getJawboneConnected());
                ssoSession.garminConnected.setIfChanged(userSettings.getGarminConnected() != null && userSettings.getGarminConnected());
            }
            AbilityList abilityList = AbilityList.getInstance();
            HashMap<String, Boolean> abilities = meResponse.getAbilities();
            if (abilities != null) {
                // An empty ability list is filled and a non-empty one updated, and observers of
                // abilityList.store are notified either way; a null abilities map changes and
                // publishes nothing.
                if (abilityList.abilities.isEmpty()) {
                    abilityList.addAbilities(abilities);
                } else {
                    abilityList.updateAbilities(abilities);
                }
                abilityList.store.onNext(abilityList);
            }

            // Published last, after every store is updated, so subscribers reading the session on
            // these events see the new data; intCache gets 1 here, 2 on logout and 3 on auth
            // errors in MeResponseCallback.
            ssoSession.intCache.onNext(1);
            ssoSession.meCache.onNext(meResponse);

        } else {
            // No cache event is emitted in this case either.
            String msg = "onUsersMeSuccess loggedInUserId does not match to the one from response!" + loggedInUserId + " != " + userData.getId();
            Logger.tag("UserHelper").error(msg);
        }
    }

    /**
     * uploads the given photo as the user's avatar
     * @param context activity/fragment context
     * @param file avatar photo
     */
    public static void uploadAvatarPhoto(final Context context, File file) {
        final SsoSession ssoSession = SsoSession.getInstance();
        // Requires a user id in the session, since it is unboxed here; errors are only logged and
        // the old avatar URL stays in place.
        Webservice.uploadAvatar(ssoSession.userId.get().longValue(), new AvatarUploadConverter(file), new ResultCallback2() {
            @Override
            public final void onError(int status, Exception exception, String errorMessage) {
                Logger.tag("UserHelper").debug("uploadAvatarPhoto: onError");
            }

            @Override
            public final void onSuccess(int status, Object response) {
                Logger.tag("UserHelper").debug("uploadAvatarPhoto: onSuccess");
                // The returned URL is stored as sent, without the size rewriting saveUserData
                // applies, in both the session and the AccountManager entry avatar_url.
                if (response != null && response instanceof UploadAvatarResponse) {
                    UploadAvatarResponse avatarResponse = (UploadAvatarResponse) response;
                    if (avatarResponse.getAvatarUrl() != null) {
                        ssoSession.avatarUrl.setIfChanged(avatarResponse.getAvatarUrl());
                        DeviceAccountHandler.getInstance(context).updateUserData("avatar_url", avatarResponse.getAvatarUrl());
                    }
                }
            }
        });
    }

    /**
     * uploads the local user data to the backend
     * @param callback notified with the result, may be null
     */
    public static void refreshUserWithCallback(final SsoLogoutTask.Callback2 callback) {
        final SsoSession ssoSession = SsoSession.getInstance();
        // With no unsaved changes nothing is sent and the callback is never invoked, so callers
        // must not wait on it in that case.
        if (ssoSession.hasUnsavedChanges()) {
            Webservice.updateUser(new UserDataConverter(ssoSession), new UserUploadCallback(ssoSession, callback));
        }
    }

    /**
     * fetches the user data from the server
     * @param context activity/fragment context
     * @param callback notified with the result, may be null
     */
    public void fetchUserData(Context context, SsoLogoutTask.Callback2 callback) {
        // Requires isPaidUser and a non-empty access token; if either check fails, only a log line
        // is written and the callback is never invoked.
        if (SsoSession.getInstance().isPaidUser()) {
            Logger.tag("UserHelper").debug("fetch user data from server called!");
            if(!TextUtils.isEmpty(Webservice.getAccessToken())) {
                // The application context is handed on so the pending request does not keep an
                // activity or fragment alive.
                Context appContext = context.getApplicationContext();

                Webservice.getMe(new MeRequestConverter(), new MeResponseCallback(appContext, callback));
            } else {
                Logger.tag("UserHelper").error("UserHelper > Webservice access token is null or empty!!!");
            }
        } else {
            Logger.tag("UserHelper").warn("UserHelper > User is not logged in!!");
        }
    }

    /**
     * Full logout that also removes the device accounts; see logout3.
     */
    public boolean logout(Context context) {
        return logout3(context, true);
    }

    /**
     * Logout user!
     */
    public boolean logout3(Context context, boolean clearCache) {
        SsoSession ssoSession = SsoSession.getInstance();
        // Does nothing and returns false unless isPaidUser holds; true means the teardown ran.
        if (ssoSession.isPaidUser()) {
            if (SsoSession.isSessionValid(context)) {
                // The external app session is logged out only while SsoSession.isSessionValid
                // holds for this context.
                FacebookAppHolder.getFacebookApp(context).logout();
            }

            // With clearCache, every device account is removed and the logout time recorded;
            // without it the AccountManager accounts stay.
            if (clearCache) {
                DeviceAccountHandler.getInstance(context).removeAllAccounts();
                DeviceAccountHandler.getInstance(context).logoutTimestamp = System.currentTimeMillis();
            }
            // Access token and stored credentials are dropped before the session is wiped.
            turnOffAuthentication();
            ssoSession.clearAll();

            // clear all abilities
            AbilityList abilityList = AbilityList.getInstance();
            abilityList.abilities.clear();
            // The emptied list is joined with # and persisted, then published, so both the stored
            // preference and observers see no abilities.
            String abilitiesString = TextUtils.join("#", abilityList.abilities.toArray(new String[0]));
            abilityList.abilitiesPreference.set(abilitiesString);
            abilityList.store.onNext(abilityList);

            // Cookies are cleared on a separate thread; logout3 returns without waiting for it.
            new Thread(new CookieClearTask(context)).start();

            ssoSession.intCache.onNext(2);
            return true;
        }
        return false;
    }

    private void turnOffAuthentication() {
        Webservice.setAccessToken(null);
        Webservice.clearCredentials();
    }

    /**
     * A non-static inner class, so each instance also holds the SsoLogoutTask it was created from,
     * besides the context.
     */
    final class CookieClearTask implements Runnable {
        private final Context context;

        public CookieClearTask(Context context) {
            this.context = context;
        }

        @Override
        public final void run() {
            CookieManager cookieManager = CookieManager.getInstance();
            // API 21 and later flush, then remove all cookies asynchronously with no completion
            // callback; older releases need CookieSyncManager created for the context and synced
            // before removeAllCookie.
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.flush();
                cookieManager.removeAllCookies(null);
            } else {
                CookieSyncManager.createInstance(context);
                CookieSyncManager.getInstance().sync();
                cookieManager.removeAllCookie();
            }
        }
    }
}

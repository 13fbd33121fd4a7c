/*
 * Builds CRM user attributes from the current SsoSession: ten values, including name, gender, age
 * group, account type, login method and connected apps and networks, followed by the time zone
 * attributes. Most helpers check isPaidUser first and, when it is false, return a placeholder such
 * as unknown, an empty string or not_logged_in instead of reading the session field. Keys keep
 * their insertion order because the map is a LinkedHashMap.
 */
package app.core;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// sso user data
public final class UserAttributes2 extends CrmAttributes {

    /**
     * Placeholder gender returned when isPaidUser is false.
     */
    private static String unknownValue = "unknown";

    public UserAttributes2(Context applicationContext) {
        super(createAttributes(applicationContext));
    }

    private static Map<String, ?> createAttributes(Context applicationContext) {
        Intrinsics.checkNotNull(applicationContext, "applicationContext");

        Map<String, Object> attributes = new LinkedHashMap<>(13);
        MapsKt.putAll(attributes, new Pair[]{
                new Pair<>("uidt", SsoSession.getInstance().uidt.get()),
                new Pair<>("first_name", SsoSession.getInstance().firstName.get()),
                new Pair<>("last_name", SsoSession.getInstance().lastName.get()),
                new Pair<>("gender", getGender(SsoSession.getInstance())),
                new Pair<>("registered_at", getCreatedAtFormatted(SsoSession.getInstance())),
                new Pair<>("age_group", getAgeGroup(SsoSession.getInstance())),
                new Pair<>("account_type", getAccountType(SsoSession.getInstance())),
                new Pair<>("login_method", getLoginMethod(SsoSession.getInstance())),
                new Pair<>("connected_partner_apps", getConnectedPartnerApps(SsoSession.getInstance())),
                new Pair<>("connected_social_networks", getConnectedSocialNetworks(applicationContext, SsoSession.getInstance()))
        });
        // Time zone entries are added last, so any key they share with the entries above replaces
        // the earlier value.
        attributes.putAll(new TimeZoneAttributes().attributes);
        return attributes;
    }

    private static String getGender(SsoSession user) {
        if (!user.isPaidUser()) {
            return unknownValue;
        }
        // Only "M", in either letter case, maps to male; any other stored value becomes female.
        return user.gender.get().equalsIgnoreCase("M") ? "male" : "female";
    }

    private static String getCreatedAtFormatted(SsoSession user) {
        if (!user.isPaidUser()) {
            return "";
        }
        return CrmDateUtil.toUtcDateString(user.createdAt.get());
    }

    // ages below 13 fall through to the last group
    private static String getAgeGroup(SsoSession user) {
        if (!user.isPaidUser()) {
            return "";
        }
        // For example, age 30 fails the first two ranges and returns 25-34, while age 60 matches
        // no range and returns 55+.
        int age = AgeCalculator.getAge(user.birthdate.get());
        if (age >= 13 && age <= 17) {
            return "13-17";
        }
        if (age >= 18 && age <= 24) {
            return "18-24";
        }
        if (age >= 25 && age <= 34) {
            return "25-34";
        }
        if (age >= 35 && age <= 44) {
            return "35-44";
        }
        if (age >= 45 && age <= 54) {
            return "45-54";
        }
        return "55+";
    }

    private static String getAccountType(SsoSession user) {
        if (!user.isPaidUser()) {
            return "not_logged_in";
        }
        String accountType = user.membershipStatus.get();
        // A null membership status and any value other than the three gold kinds both give basic.
        if (accountType == null) {
            return "basic";
        }
        switch (accountType) {
            case "gold.gift":
                return "gold.gift";
            case "gold.paid":
                return "gold.paid";
            case "gold.trial":
                return "gold.trial";
            default:
                return "basic";
        }
    }

    private static String getLoginMethod(SsoSession user) {
        Integer loginType = user.loginType.get();
        if (!user.isPaidUser()) {
            // Forcing -1 sends users for whom isPaidUser is false to the default branch, giving
            // not_logged_in even when a login type is stored.
            loginType = -1;
        }
        // This check must come before the switch, because switching on a null Integer unboxes it
        // and throws.
        if (loginType == null) {
            return "not_logged_in";
        }
        switch (loginType) {
            case 1:
                return "email";
            case 3:
            // Types 3 and 6 both map to the same google+ label.
            case 6:
                return "google+";
            case 2:
                return "facebook";
            case 5:
                return "docomo";
            default:
                return "not_logged_in";
        }
    }

    private static List<String> getConnectedPartnerApps(SsoSession user) {
        ArrayList<String> apps = new ArrayList<>();
        if (!user.isPaidUser()) {
            apps.add("");
        } else {
            if (user.googleFitConnected.get()) {
                apps.add("googlefit");
            }
            if (user.docomoConnected.get()) {
                apps.add("docomo");
            }
            if (user.jalriNoConnected.get()) {
                apps.add("jalrino");
            }
            if (user.jawboneConnected.get()) {
                apps.add("jawbone");
            }
            // An empty result becomes a one-element list holding an empty string, so the list is
            // never empty; the same single entry is returned when isPaidUser is false.
            if (apps.size() == 0) {
                apps.add("");
            }
        }
        return apps;
    }

    private static List<String> getConnectedSocialNetworks(Context applicationContext, SsoSession user) {
        ArrayList<String> networks = new ArrayList<>();
        // Unlike the other helpers, this one does not check isPaidUser; facebook is listed
        // whenever the session is valid for this context.
        if (SsoSession.isSessionValid(applicationContext)) {
            networks.add("facebook");
        }
        // Twitter is added after facebook, so a valid session plus a Twitter login yields
        // [facebook, twitter].
        if (TwitterProvider.getTwitterInstance(applicationContext).isLoggedIn()) {
            networks.add("twitter");
        }
        if (user.googlePlusConnected.get()) {
            networks.add("google_plus");
        }
        // Uses the same empty-string placeholder as the partner apps list when no network is
        // connected.
        if (networks.size() == 0) {
            networks.add("");
        }
        return networks;
    }

}

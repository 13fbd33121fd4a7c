/*
 * Serializes the profile held in SsoSession into a UserData request for Webservice.updateUser; the
 * server's reply to that upload is not parsed and yields null.
 */
package app.core;

import kotlin.Unit;
import at.dradatro.server.comm.resources.data.user.UserData;

import java.util.Locale;
import java.util.TimeZone;

final class UserDataConverter implements Converter2 {
    final SsoSession session;

    UserDataConverter(SsoSession session) {
        this.session = session;
    }

    @Override
    public final Object createRequest() {
        UserData userData = new UserData();
        userData.setId(this.session.userId.get().intValue());
        // The default time zone's offset at the birthdate instant is added to its millis, e.g. an
        // offset of 3600000 ms moves the sent birthday one hour later; birthdate and userId must
        // be non-null here.
        int offset = TimeZone.getDefault().getOffset(this.session.birthdate.get().getTimeInMillis());
        userData.setBirthday(this.session.birthdate.get().getTimeInMillis() + ((long) offset));
        userData.setCountryCode(this.session.countryCode.get());
        userData.setLocale(Locale.getDefault().toString());
        userData.setFirstName(this.session.firstName.get());
        userData.setLastName(this.session.lastName.get());
        userData.setGender(this.session.gender.get());
        userData.setMembershipStatus(this.session.membershipStatus.get());
        // Reverses the mapping in SsoLogoutTask.saveUserData: local unitSystem 1 is sent as 0 and
        // any other value as 1.
        userData.setUnit((this.session.unitSystem.get().intValue() == 1 ? 1 : 0) != 0 ? (byte) 0 : (byte) 1);
        userData.setTemperatureUnit(this.session.unitSystemTemperature.get().intValue());
        userData.setWeightUnit(this.session.unitSystemWeight.get().intValue());
        // Height, weight and activity level are sent only when user-set, each with its isDefault
        // flag false; default values leave the fields unset in the request.
        if (!this.session.isDefaultHeight.get().booleanValue()) {
            userData.setHeight(this.session.height.get());
            userData.setIsDefaultHeight(Boolean.FALSE);
        }
        if (!this.session.isDefaultWeight.get().booleanValue()) {
            userData.setWeight(this.session.weight.get());
            userData.setIsDefaultWeight(Boolean.FALSE);
        }
        if (!this.session.isDefaultActivityLevel.get().booleanValue()) {
            userData.setActivityLevel(this.session.activityLevel.get());
            userData.setIsDefaultActivityLevel(Boolean.FALSE);
        }
        // A non-positive fat ratio is left out, matching saveUserData, which ignores values of 0
        // or below.
        if (this.session.bodyFatPercentage.get().floatValue() > 0.0f) {
            userData.setFatRatio(this.session.bodyFatPercentage.get());
        }
        userData.setAgbAccepted(this.session.agbAccepted.get());
        return userData;
    }

    @Override
    public final Object parseResponse(String response) {
        return null;
    }
}

/*
 * Holds one user's profile, login data, sync timestamps and unit preferences as public fields,
 * each built from a key string and a default value. The login checks combine the id value -1 with
 * the login type codes 1, 2 and 3 and with whether an email or token is present. setUserData
 * copies a server UserData into these fields, but the three unit fields are set through posts to
 * the main-thread handler, so they change only after the call returns. isDirty and setClean track
 * changes to the profile and unit fields, and resetUser restores every field to its default. The
 * unit setters ignore codes outside their accepted range, and getAge works out whole years from
 * birthday.
 */
package com.dradatro.android.common.viewmodel;

import kotlin.Unit;
import android.os.Handler;
import android.os.Looper;

import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.common.util.b.a;
import com.dradatro.android.common.util.d.c;
import com.dradatro.android.common.util.d.j;
import com.dradatro.android.common.util.m;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class User {

    /**
     * Each key is passed as the name argument of the field declared with it further down.
     */
    public static final String KEY_USER_ID = "userId";

    public static final String KEY_USER_LOGIN_DATE = "userLoginDate";

    public static final String KEY_UNIT = "Unit";

    public static final String KEY_EMAIL = "EMail";

    public static final String KEY_PASSWORD = "Password";

    public static final String KEY_LOGIN_TYPE = "LoginType";

    public static final String KEY_FB_TOKEN = "FB_ACCESS_TOKEN";

    public static final String KEY_FB_TOKEN_EXPIRATION_DATE = "FB_ACCESS_TOKEN_EXPIRATION_DATE";

    public static final String KEY_FB_TOKEN_RENEWAL_DATE = "FB_ACCESS_TOKEN_RENEWAL_DATE";

    public static final String KEY_FIRST_NAME = "FirstName";

    public static final String KEY_LAST_NAME = "LastName";

    public static final String KEY_HEIGHT = "Height";

    public static final String KEY_WEIGHT = "Weight";

    public static final String KEY_GENDER = "Gender";

    public static final String KEY_MEMBERSHIP_STATUS = "membershipStatus";

    public static final String KEY_BIRTHDATE = "Birthdate";

    public static final String KEY_DAY = "Day";

    public static final String KEY_MONTH = "Month";

    public static final String KEY_YEAR = "Year";

    public static final String KEY_COUNTRY_CODE = "CountryCode";

    public static final String KEY_AVATAR_URL = "AvatarUrl";

    public static final String KEY_GAMIFICATION_LAST_UPDATED_AT = "GamificationLastUpdatedAt";

    public static final String KEY_MY_FITNESS_PAL_CONNECTED = "MY_FITNESS_PAL_CONNECTED";

    public static final String KEY_LAST_V2_SESSION_SYNC_AT = "lastV2SessionSyncAt";

    public static final String KEY_LAST_V2_SESSION_SYNC_AT_LOCAL_TIME = "lastV2SessionSyncAtLocalTime";

    public static final String KEY_LAST_V3_SESSION_SYNC_UNTIL = "lastV3SessionSyncUntil";

    public static final String KEY_LAST_V3_SESSION_SYNC_AT_LOCAL_TIME = "lastV3SessionSyncAtLocalTime";

    public static final String KEY_HR_SYNC_LAST_UPDATED_AT = "heartrateLastUpdatedAt";

    public static final String KEY_IS_DEFAULT_WEIGHT = "isDefaultWeight";

    public static final String KEY_IS_DEFAULT_HEIGHT = "isDefaultHeight";

    public static final String KEY_AGB_ACCEPTED = "agbAccepted";

    public static final String KEY_HAS_BIRTHDAY = "hasBirthday";

    public static final String KEY_UNITSYSTEM = "UnitSystem";

    public static final String KEY_UNITSYSTEM_TEMPERATURE = "UnitSystemTemperature";

    public static final String KEY_UNITSYSTEM_WEIGHT = "UnitSystemWeight";

    /**
     * Bound to the main looper, so every runnable posted by setOnUiThread runs on the main thread,
     * whichever thread called setUserData.
     */
    final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * The value -1 means no user; isUserLoggedIn treats any other id as a candidate login.
     */
    public a<Long> id = new a(Long.class, KEY_USER_ID, -1L);

    public a<Long> loginDate = new a(Long.class, KEY_USER_LOGIN_DATE, -1L);

    public a<CharSequence> email = new a(CharSequence.class, KEY_EMAIL, "", a.mapperCharSequence);

    public a<CharSequence> password = new a(CharSequence.class, KEY_PASSWORD, "", a.mapperCharSequence);

    /**
     * Login type codes as the checks below read them: 1 needs a non-empty email, 2 needs a
     * non-empty token, and 3 needs nothing more. The default 1 alone does not make a login,
     * because an empty email still fails isDradatroLogin.
     */
    public a<Integer> loginType = new a(Integer.class, KEY_LOGIN_TYPE, 1);

    public a<String> fbAccessToken = new a(String.class, KEY_FB_TOKEN, "");

    public a<Long> fbAccessTokenExpirationTime = new a(Long.class, KEY_FB_TOKEN_EXPIRATION_DATE, 0L);

    public a<String> firstName = new a(String.class, KEY_FIRST_NAME, "");

    public a<String> lastName = new a(String.class, KEY_LAST_NAME, "");

    public a<Float> height = new a(Float.class, KEY_HEIGHT, Float.valueOf(1.8F), a.mapperFloat);

    public a<Float> weight = new a(Float.class, KEY_WEIGHT, Float.valueOf(75.0F), a.mapperFloat);

    public a<String> gender = new a(String.class, KEY_GENDER, "m");

    public a<String> membershipStatus = new a(String.class, KEY_MEMBERSHIP_STATUS, "basic");

    /**
     * The default is the current time when this User is built, so getAge returns 0 for it until
     * the first birthday has passed.
     */
    public a<Calendar> birthday = new a(Calendar.class, KEY_BIRTHDATE, Calendar.getInstance(), new m());

    public a<String> countryCode = new a(String.class, KEY_COUNTRY_CODE, "AT");
	
    public a<String> avatarUrl = new a(String.class, KEY_AVATAR_URL, "");

    public a<Long> gamificationLastUpdatedAt = new a(Long.class, KEY_GAMIFICATION_LAST_UPDATED_AT, 0L);

    public a<Boolean> isJalriNoConnected = new a(Boolean.class, KEY_MY_FITNESS_PAL_CONNECTED, false);

    public a<Long> hrSyncLastUpdatedAt = new a(Long.class, KEY_HR_SYNC_LAST_UPDATED_AT, 0L);

    public a<Long> lastV2SessionSyncAt = new a(Long.class,KEY_LAST_V2_SESSION_SYNC_AT, 1L);

    public a<Long> lastV2SessionSyncAtLocalTime = new a(Long.class,KEY_LAST_V2_SESSION_SYNC_AT_LOCAL_TIME, 1L);

    public a<Long> lastV3SessionSyncUntil = new a(Long.class,KEY_LAST_V3_SESSION_SYNC_UNTIL, 1L);

    public a<Long> lastV3SessionSyncAtLocalTime = new a(Long.class,KEY_LAST_V3_SESSION_SYNC_AT_LOCAL_TIME, 1L);

    public a<Boolean> isDefaultWeight = new a<Boolean>(Boolean.class, KEY_IS_DEFAULT_WEIGHT, false);

    public a<Boolean> isDefaultHeight = new a<Boolean>(Boolean.class, KEY_IS_DEFAULT_HEIGHT, false);

    public a<Boolean> agbAccepted = new a<Boolean>(Boolean.class, KEY_AGB_ACCEPTED, false);

    public a<Boolean> hasBirthday = new a<Boolean>(Boolean.class, KEY_HAS_BIRTHDAY, false);

    public a<Integer> unitSystemDistance = new a<Integer>(Integer.class, KEY_UNITSYSTEM, 1, a.mapperInt);

    public a<Integer> unitSystemTemperature = new a<Integer>(Integer.class, KEY_UNITSYSTEM_TEMPERATURE, 0, a.mapperInt);

    public a<Integer> unitSystemWeight = new a<Integer>(Integer.class, KEY_UNITSYSTEM_WEIGHT, 0, a.mapperInt);

    public boolean isDradatroLogin() {
        // The null check comes first so that a null email returns false instead of throwing on
        // length().
        return this.email.get() != null && this.email.get().length() > 0 && this.loginType.get().equals(Integer.valueOf(1));
    }

    public boolean isFacebookLogin() {
        // Both conditions must hold: a type-2 user with an empty token is not logged in this way,
        // and a stored token under another type does not count either.
        return hasFacebookAccessToken() && this.loginType.get().equals(Integer.valueOf(2));
    }

    public boolean isGoogleLogin() {
        // Unlike the other two types, this one needs no email or token; the type code alone
        // decides.
        return this.loginType.get().equals(Integer.valueOf(3));
    }

    public boolean hasFacebookAccessToken() {
        return this.fbAccessToken.get() != null && this.fbAccessToken.get().length() > 0;
    }

    public boolean isUserLoggedIn() {
        // Example: id 42 with loginType 1 and an empty email gives false, and the same user with
        // email "x@y" gives true. Id -1 gives false whatever the login data.
        return this.id.get().longValue() != -1L && (isDradatroLogin() || isFacebookLogin() || isGoogleLogin());
    }

    public boolean isDirty() {
        // Only the profile fields and the three unit systems are checked; id, credentials, tokens
        // and sync timestamps never make the user dirty.
        return (this.firstName.isDirty()) || (this.lastName.isDirty()) || (this.height.isDirty()) ||
                (this.weight.isDirty()) || (this.gender.isDirty()) || (this.membershipStatus.isDirty()) ||
                (this.birthday.isDirty()) || (this.countryCode.isDirty()) || (this.avatarUrl.isDirty()) ||
                (this.unitSystemDistance.isDirty()) || (this.unitSystemTemperature.isDirty()) || (this.unitSystemWeight.isDirty());
    }

    /**
     * Clears the same fields isDirty checks, and also the gamification, heart-rate and v2 sync
     * timestamps and hasBirthday.
     */
    public void setClean() {
        this.firstName.setClean();
        this.lastName.setClean();
        this.height.setClean();
        this.weight.setClean();
        this.gender.setClean();
        this.membershipStatus.setClean();
        this.birthday.setClean();
        this.countryCode.setClean();
        this.avatarUrl.setClean();
        this.gamificationLastUpdatedAt.setClean();
        this.hrSyncLastUpdatedAt.setClean();
        this.lastV2SessionSyncAt.setClean();
        this.hasBirthday.setClean();
        this.unitSystemDistance.setClean();
        this.unitSystemTemperature.setClean();
        this.unitSystemWeight.setClean();
    }

    /**
     * Every field, credentials and sync timestamps included, goes back to its declared default, so
     * id returns to -1 and isUserLoggedIn becomes false.
     */
    public void resetUser() {
        this.birthday.restoreDefaultValue(true);
        this.countryCode.restoreDefaultValue(true);
        this.email.restoreDefaultValue(true);
        this.fbAccessToken.restoreDefaultValue(true);
        this.fbAccessTokenExpirationTime.restoreDefaultValue(true);
        this.firstName.restoreDefaultValue(true);
        this.gender.restoreDefaultValue(true);
        this.membershipStatus.restoreDefaultValue(true);
        this.height.restoreDefaultValue(true);
        this.id.restoreDefaultValue(true);
        this.loginDate.restoreDefaultValue(true);
        this.lastName.restoreDefaultValue(true);
        this.loginType.restoreDefaultValue(true);
        this.password.restoreDefaultValue(true);
        this.weight.restoreDefaultValue(true);
        this.isJalriNoConnected.restoreDefaultValue(true);
        this.gamificationLastUpdatedAt.restoreDefaultValue(true);
        this.hrSyncLastUpdatedAt.restoreDefaultValue(true);
        this.lastV2SessionSyncAt.restoreDefaultValue(true);
        this.lastV2SessionSyncAtLocalTime.restoreDefaultValue(true);
        this.lastV3SessionSyncUntil.restoreDefaultValue(true);
        this.lastV3SessionSyncAtLocalTime.restoreDefaultValue(true);
        this.avatarUrl.restoreDefaultValue(true);
        this.hasBirthday.restoreDefaultValue(true);
        // These two are set directly to false, the same value they are declared with, instead of
        // going through restoreDefaultValue.
        this.isDefaultWeight.set(Boolean.valueOf(false));
        this.isDefaultHeight.set(Boolean.valueOf(false));
        this.unitSystemDistance.restoreDefaultValue(true);
        this.unitSystemTemperature.restoreDefaultValue(true);
        this.unitSystemWeight.restoreDefaultValue(true);
        c.a().a(new j(this.id.get().longValue()));
    }

	/**
	 * A null value leaves its field as it was, except firstName and lastName, which are taken as
	 * given. Most values go through setClean, so they do not show as local edits. The unit fields
	 * are posted to the main thread and are applied after this method returns.
	 */
	public void setUserData(UserData userData) {
		this.firstName.setClean(userData.getFirstName());
		this.lastName.setClean(userData.getLastName());
		if (userData.getHeight() != null) {
			this.height.setClean(Float.valueOf(userData.getHeight()));
		}
		if (userData.getIsDefaultHeight() != null) {
			this.isDefaultHeight.set(userData.getIsDefaultHeight());
		}	
		if (userData.getWeight() != null) {
			this.weight.setClean(Float.valueOf(userData.getWeight()));
		}	
		if (userData.getIsDefaultWeight() != null) {
			this.isDefaultWeight.set(userData.getIsDefaultWeight());
		}	
		// Google+ profile photo URLs are not taken over as avatar
		if ((userData.getAvatarUrl() != null) && !(userData.getAvatarUrl().startsWith("https://plus.google.com/s2/photos/profile/"))) {
			this.avatarUrl.setClean(userData.getAvatarUrl());
		}
		if (userData.getUnit() != null) {
			byte unitValue = userData.getUnit();
			// The server value 0 becomes distance code 1 (metric), and any other value becomes 2.
			// For example, 0 gives 1 and 3 gives 2.
			setOnUiThread(this.unitSystemDistance, Integer.valueOf(unitValue == 0 ? 1 : 2), true);
		}
		if (userData.getWeightUnit() != null) {
			int unitValue = userData.getWeightUnit();
			if (unitValue == 2) {
				// The server weight code 2 is folded into 1, so 0 stays 0, 1 stays 1 and 2 becomes
				// 1.
				unitValue = 1;
			}
			setOnUiThread(this.unitSystemWeight, Integer.valueOf(unitValue), true);
		}
		if (userData.getTemperatureUnit() != null) {
			// The value is passed on unchanged, without the 0/1 range check that
			// setUnitSystemTemperature applies.
			setOnUiThread(this.unitSystemTemperature, userData.getTemperatureUnit(), true);
		}
		if (userData.getGender() != null) {
			// The value is lower-cased to match the stored form, for example "F" becomes "f", like
			// the default "m".
			this.gender.setClean(userData.getGender().toLowerCase());
		}
		if (userData.getMembershipStatus() != null) {
			this.membershipStatus.setClean(userData.getMembershipStatus());
		}
		if (userData.getCountryCode() != null) {
			this.countryCode.setClean(userData.getCountryCode());
		}
		if (userData.getBirthday() != null) {
			// The date starts from the current moment and only day, month and year are replaced
			// from the server millis, so the stored time of day is when this call ran.
			GregorianCalendar birthDate = new GregorianCalendar();
			birthDate.setTimeInMillis(userData.getBirthday());
			Calendar today = Calendar.getInstance();
			today.set(Calendar.DAY_OF_MONTH, birthDate.get(Calendar.DAY_OF_MONTH));
			today.set(Calendar.MONTH, birthDate.get(Calendar.MONTH));
			today.set(Calendar.YEAR,birthDate.get(Calendar.YEAR));
			// Only a birthday received from the server sets this flag; resetUser clears it again.
			this.hasBirthday.set(Boolean.valueOf(true));
			this.birthday.setClean(today);
		}
		if (userData.getAgbAccepted() != null) {
			this.agbAccepted.set(userData.getAgbAccepted());
		}
	}

    private <T> void setOnUiThread(final a<T> observable, final T value) {
        setOnUiThread(observable, value, false);
    }

    /**
     * Posting defers the write, so a read of the field on the calling thread right after
     * setUserData can still return the previous value.
     */
    private <T> void setOnUiThread(final a<T> observable, final T value, final boolean clean) {
        this.uiHandler.post(new Runnable() {

            @Override
            public void run() {
                if (clean) {
                    observable.setClean(value);
                } else {
                    observable.set(value);
                }
            }
        });
    }

    // temperature: 0 = celsius, 1 = fahrenheit
    public boolean isCelsius() {
        return this.unitSystemTemperature.get().intValue() == 0;
    }

    public void setUnitSystemTemperature(int unitSystem) {
        setUnitSystemTemperature(unitSystem, false);
    }

    public void setUnitSystemTemperature(int unitSystem, boolean clean) {
        // Any other code is ignored without error, so the stored value stays as it was.
        if ((unitSystem == 0) || (unitSystem == 1)) {
            if (clean) {
                this.unitSystemTemperature.setClean(Integer.valueOf(unitSystem));
            } else {
                this.unitSystemTemperature.set(Integer.valueOf(unitSystem));
            }
        }
    }

    // distance: 1 = metric, 2 = imperial
    public boolean isMetric() {
        return this.unitSystemDistance.get().intValue() == 1;
    }

    public void setUnitSystemDistance(int unitSystem) {
        setUnitSystemDistance(unitSystem, false);
    }

    public void setUnitSystemDistance(int unitSystem, boolean clean) {
        // Example: setUnitSystemDistance(0) changes nothing, while setUnitSystemDistance(2, true)
        // stores 2 through setClean.
        if ((unitSystem == 2) || (unitSystem == 1)) {
            if (clean) {
                this.unitSystemDistance.setClean(Integer.valueOf(unitSystem));
            } else {
                this.unitSystemDistance.set(Integer.valueOf(unitSystem));
            }
        }
    }

    // weight: 0 = kilogram, 1 = pound
    public boolean isKilogram() {
        return this.unitSystemWeight.get().intValue() == 0;
    }

    public void setUnitSystemWeight(int unitSystem) {
        setUnitSystemWeight(unitSystem, false);
    }

    public void setUnitSystemWeight(int unitSystem, boolean clean) {
        // Codes 0 and 1 are accepted; server code 2 is folded to 1 before it reaches this field in
        // setUserData.
        if ((unitSystem == 0) || (unitSystem == 1)) {
            if (clean) {
                this.unitSystemWeight.setClean(Integer.valueOf(unitSystem));
            } else {
                this.unitSystemWeight.set(Integer.valueOf(unitSystem));
            }
        }
    }

    public int getUnitSystemTemperature() {
        return this.unitSystemTemperature.get().intValue();
    }

    public int getUnitSystemWeight() {
        return this.unitSystemWeight.get().intValue();
    }

    /**
     * Years are subtracted first, then one is taken off if this year's birthday is still ahead.
     * Example: born 15 August 1990, today 10 August 2024: 2024 - 1990 = 34, the months are equal
     * and 10 < 15, so the result is 33.
     */
    public int getAge() {
        Calendar calendar = this.birthday.get();
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);

        // Both sides use Calendar's zero-based months, so the comparison holds without any
        // adjustment.
        if (today.get(Calendar.MONTH) < calendar.get(Calendar.MONTH)) {
            age--;
        } else if ((today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH))
                && (today.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}

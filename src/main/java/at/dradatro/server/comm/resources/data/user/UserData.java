/*
 * Serializable holder for one user's profile as a flat set of nullable fields, read and written
 * through plain getters and setters. The creation time and birthday are kept as epoch milliseconds
 * in Long fields: the Date-taking constructor converts the birthday and hands off to the
 * Long-taking constructor, which sets everything. The id, registered, isDefault*, docomo*, uidt,
 * fatRatio and timeZone fields are never set by a constructor, so they stay null until their
 * setters are called. createdAt goes out either as a new Date or as raw millis, and its setter
 * ignores null.
 */
package at.dradatro.server.comm.resources.data.user;

import at.dradatro.server.comm.resources.data.user.v2.UserSportDevice;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The class is Serializable but declares no serialVersionUID, so the JVM derives one from the
 * class shape; adding, removing or retyping a field changes it and breaks reading instances
 * serialized before the change.
 */
@SuppressWarnings("serial")
public class UserData implements Serializable {

    private String countryCode;
    // stored as epoch millis
    private Long createdAt;
    private String email;
    private String firstName;
    private String gender;
    /**
     * Boxed Boolean, so null (not set) stays distinct from false; the same holds for the other
     * Boolean fields.
     */
    private Boolean isEmailConfirmed;
    private Float height;
    private String lastName;
    private String locale;
    private String uidt;

    private String avatarUrl;
    // stored as epoch millis
    private Long birthday;
    private Byte unit;

       /**
        * Both constructors and setRoles store the caller's list reference as is, so later changes
        * to that list show through here; the same holds for sportDevices and subscriptions.
        */
       private List<String> roles;

    private Integer activityLevel;
    private Boolean isDefaultActivityLevel;

    // special unit information
    private Integer weightUnit, temperatureUnit, liquidUnit;

    private Boolean agbAccepted;
    /**
     * Both constructors force this to null; only setId gives it a value.
     */
    private Integer id;

    private String localytics;
       /**
        * This and the fields below it (apart from sportDevices, subscriptions and
        * acquisitionSource) are filled only through setters.
        */
       private Boolean isDefaultHeight;
       private Float weight;
       private Boolean isDefaultWeight;
       private String membershipStatus;
       private Boolean registered;
       private List<UserSportDevice> sportDevices;
       private List<SubscriptionData> subscriptions;
    private String docomoUserId;
    private Integer docomoContractStatus;
    private Float fatRatio;
    private String timeZone;

    private String acquisitionSource;

    /**
     * Leaves every field null, including createdAt, so getCreatedAt returns null until
     * setCreatedAt is called with a non-null Date.
     */
    public UserData() {

    }

    /**
     * Same as the Long-birthday constructor, but accepts the birthday as a Date; a null birthday
     * is allowed, while createdAt must still be non-null.
     */
    public UserData(final String firstName, final String lastName, final Date createdAt, final Float height,
                    final Float weight, final String gender, final Date birthday, final String countryCode,
                    final String locale, final Byte unit, final Integer weightUnit, final Integer temperatureUnit,
                    final Integer liquidUnit, final String avatarUrl, final List<String> roles,
                    final Integer activityLevel, final Boolean agbAccepted, final String localytics,
                    final String membershipStatus, final List<SubscriptionData> subscriptions,
                    final List<UserSportDevice> sportDevices, final String email, final Boolean isEmailConfirmed,
                    final String acquisitionSource) {
        // The conditional has type Long (null or the boxed getTime result), which selects the
        // Long-birthday overload; a null birthday is passed on as null instead of being
        // dereferenced.
        this(firstName, lastName, createdAt, height, weight, gender, birthday == null ? null : birthday.getTime(),
             countryCode, locale, unit, weightUnit, temperatureUnit, liquidUnit, avatarUrl, roles, activityLevel,
             agbAccepted, localytics, membershipStatus, subscriptions, sportDevices, email, isEmailConfirmed,
             acquisitionSource);
    }

    /**
     * Main constructor that every other constructor path ends in. isDefaultActivityLevel and the
     * other setter-only fields are left untouched.
     */
    public UserData(final String firstName, final String lastName, final Date createdAt, final Float height,
                    final Float weight, final String gender, final Long birthday, final String countryCode,
                    final String locale, final Byte unit, final Integer weightUnit, final Integer temperatureUnit,
                    final Integer liquidUnit, final String avatarUrl, final List<String> roles,
                    final Integer activityLevel, final Boolean agbAccepted, final String localytics,
                    final String membershipStatus, final List<SubscriptionData> subscriptions,
                    final List<UserSportDevice> sportDevices, final String email, final Boolean isEmailConfirmed,
                    final String acquisitionSource) {
        this.firstName = firstName;
        this.lastName = lastName;
        // Dereferences createdAt, so a null Date throws NullPointerException here, unlike
        // setCreatedAt, which quietly ignores null.
        this.createdAt = createdAt.getTime();
        this.height = height;
        this.weight = weight;
        this.gender = gender;
        // Taken as epoch millis with no conversion; for example, 0L means 1970-01-01T00:00:00Z.
        this.birthday = birthday;
        this.countryCode = countryCode;
        this.locale = locale;
        this.unit = unit;

        this.avatarUrl = avatarUrl;
        this.roles = roles;

                 this.activityLevel = activityLevel;

        this.weightUnit = weightUnit;
        this.temperatureUnit = temperatureUnit;
        this.liquidUnit = liquidUnit;
        this.agbAccepted = agbAccepted;
        this.id = null;
        this.localytics = localytics;
        this.membershipStatus = membershipStatus;
        this.subscriptions = subscriptions;
        this.sportDevices = sportDevices;
        this.email = email;
        this.isEmailConfirmed = isEmailConfirmed;
        this.acquisitionSource = acquisitionSource;
    }

    public String getAcquisitionSource() {
        return this.acquisitionSource;
    }

    public Integer getActivityLevel() {
        return this.activityLevel;
    }

    public Boolean getAgbAccepted() {
        return this.agbAccepted;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    /**
     * Returns raw millis; unlike createdAt, there is no Date-returning variant.
     */
    public Long getBirthday() {
        return this.birthday;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public Date getCreatedAt() {
        // Builds a fresh Date on each call, so changing the returned object never changes the
        // stored millis; a stored 86400000L yields 1970-01-02T00:00:00Z.
        return this.createdAt == null ? null : new Date(this.createdAt.longValue());
    }

    /**
     * Same stored value as getCreatedAt, but without wrapping it, so it can be null.
     */
    public Long getCreatedAtMillis() {
        return this.createdAt;
    }

    public Integer getDocomoContractStatus() {
        return this.docomoContractStatus;
    }

    public String getDocomoUserId() {
        return this.docomoUserId;
    }

    public String getEmail() {
        return this.email;
    }

    public Float getFatRatio() {
        return this.fatRatio;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getGender() {
        return this.gender;
    }

    public Float getHeight() {
        return this.height;
    }

    public Integer getId() {
        return this.id;
    }

    public Boolean getIsDefaultActivityLevel() {
        return this.isDefaultActivityLevel;
    }

    public Boolean getIsDefaultHeight() {
        return this.isDefaultHeight;
    }

    public Boolean getIsDefaultWeight() {
        return this.isDefaultWeight;
    }

    public Boolean getIsEmailConfirmed() {
        return this.isEmailConfirmed;
    }

    public String getLastName() {
        return this.lastName;
    }

    public Integer getLiquidUnit() {
        return this.liquidUnit;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getLocalytics() {
        return this.localytics;
    }

    public String getMembershipStatus() {
        return this.membershipStatus;
    }

    public Boolean getRegistered() {
        return this.registered;
    }

    public List<String> getRoles() {
        return this.roles;
    }

    public List<UserSportDevice> getSportDevices() {
        return this.sportDevices;
    }

    public List<SubscriptionData> getSubscriptions() {
        return this.subscriptions;
    }

    public Integer getTemperatureUnit() {
        return this.temperatureUnit;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public String getUidt() {
        return this.uidt;
    }

    public Byte getUnit() {
        return this.unit;
    }

    public Float getWeight() {
        return this.weight;
    }

    public Integer getWeightUnit() {
        return this.weightUnit;
    }

    public void setAcquisitionSource(final String acquisitionSource) {
        this.acquisitionSource = acquisitionSource;
    }

    public void setActivityLevel(final Integer activityLevel) {
        this.activityLevel = activityLevel;
    }

    public void setAgbAccepted(final Boolean agbAccepted) {
        this.agbAccepted = agbAccepted;
    }

    public void setAvatarUrl(final String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Expects epoch millis, matching the unit the Long constructor stores.
     */
    public void setBirthday(final Long birthday) {
        this.birthday = birthday;
    }

    public void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreatedAt(final Date createdAt) {
        // A null argument leaves the previous value in place, so createdAt cannot be cleared back
        // to null through this setter.
        if (createdAt == null) {
            return;
        }
        this.createdAt = Long.valueOf(createdAt.getTime());
    }

    public void setDocomoContractStatus(final Integer docomoContractStatus) {
        this.docomoContractStatus = docomoContractStatus;
    }

    public void setDocomoUserId(final String docomoUserId) {
        this.docomoUserId = docomoUserId;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setFatRatio(final Float fatRatio) {
        this.fatRatio = fatRatio;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public void setGender(final String gender) {
        this.gender = gender;
    }

    public void setHeight(final Float height) {
        this.height = height;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setIsDefaultActivityLevel(final Boolean isDefaultActivityLevel) {
        this.isDefaultActivityLevel = isDefaultActivityLevel;
    }

    public void setIsDefaultHeight(final Boolean isDefaultHeight) {
        this.isDefaultHeight = isDefaultHeight;
    }

    public void setIsDefaultWeight(final Boolean isDefaultWeight) {
        this.isDefaultWeight = isDefaultWeight;
    }

    public void setIsEmailConfirmed(final Boolean isEmailConfirmed) {
        this.isEmailConfirmed = isEmailConfirmed;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public void setLiquidUnit(final Integer liquidUnit) {
        this.liquidUnit = liquidUnit;
    }

    public void setLocale(final String locale) {
        this.locale = locale;
    }

    public void setLocalytics(final String localytics) {
        this.localytics = localytics;
    }

    public void setMembershipStatus(final String membershipStatus) {
        this.membershipStatus = membershipStatus;
    }

    public void setRegistered(final Boolean registered) {
        this.registered = registered;
    }

    public void setRoles(final List<String> roles) {
        this.roles = roles;
    }

    public void setSportDevices(final List<UserSportDevice> sportDevices) {
        this.sportDevices = sportDevices;
    }

    public void setSubscriptions(final List<SubscriptionData> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void setTemperatureUnit(final Integer temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public void setTimeZone(final String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUidt(final String uidt) {
        this.uidt = uidt;
    }

    public void setUnit(final Byte unit) {
        this.unit = unit;
    }

    public void setWeight(final Float weight) {
        this.weight = weight;
    }

    public void setWeightUnit(final Integer weightUnit) {
        this.weightUnit = weightUnit;
    }

    @Override
    public String toString() {
        // Prints createdAt and birthday as raw millis and the lists through their own toString;
        // the field order here differs from the declaration order.
        return "UserData [firstName=" + this.firstName + ", lastName=" + this.lastName + ", height=" + this.height
                        + ", isDefaultHeight=" + this.isDefaultHeight + ", weight=" + this.weight
                        + ", isDefaultWeight=" + this.isDefaultWeight + ", gender=" + this.gender + ", birthday="
                        + this.birthday + ", countryCode=" + this.countryCode + ", locale=" + this.locale + ", unit="
                        + this.unit + ", avatarUrl=" + this.avatarUrl + ", roles=" + this.roles
                        + ", activityLevel=" + this.activityLevel + ", isDefaultActivityLevel="
                        + this.isDefaultActivityLevel + ", weightUnit=" + this.weightUnit + ", temperatureUnit="
                        + this.temperatureUnit + ", liquidUnit=" + this.liquidUnit + ", agbAccepted="
                        + this.agbAccepted + ", id=" + this.id + ", localytics=" + this.localytics
                        + ", membershipStatus=" + this.membershipStatus + ", registered=" + this.registered
                        + ", createdAt=" + this.createdAt + ", subscriptions=" + this.subscriptions
                        + ", sportDevices=" + this.sportDevices + ", email=" + this.email + ", isEmailConfirmed="
                        + this.isEmailConfirmed + ", docomoUserId=" + this.docomoUserId + ", docomoContractStatus="
                        + this.docomoContractStatus + ", uidt=" + this.uidt + ", fatRatio=" + this.fatRatio
                        + ", timeZone=" + this.timeZone + ", acquisitionSource=" + this.acquisitionSource + "]";
    }

}

/*
 * Holds the profile and credential data of one signed-in user, together with the string keys under
 * which DeviceAccountHandler stores that data in an account's user-data bundle. Instances come
 * only from Builder: callers fill its fields, turn a numeric login id into a LoginType with
 * withLoginType, then call build, which hands every field to the private constructor. The
 * constructor copies the values and computes accountName once, so later changes to the public
 * fields do not change it. LoginType maps names to numeric ids, and withLoginType maps ids back to
 * enum values.
 */
package app.core;

/**
 * Model for a device account.
 * Use {@link Builder} to construct new instances.
 */
public final class DeviceAccount {

    public static final String ACCOUNT_TYPE = "com.dradatro";

    public static final String TOKEN_TYPE = "dradatro";

    /**
     * DeviceAccountHandler uses this key both to store each account's environment and to pick,
     * among all accounts of ACCOUNT_TYPE, only those of the current environment.
     */
    public static final String ENVIRONMENT = "environment";

    /**
     * DeviceAccountHandler stores the values under these keys as strings, turning numbers and
     * flags into text with String.valueOf and reading them back with Long.valueOf, Float.valueOf
     * and Boolean.valueOf.
     */
    public static final String EMAIL = "email";
    public static final String DOCOMO_ID = "docomo_id";
    public static final String LOGIN_TYPE = "login_type";
    public static final String AVATAR_URL = "avatar_url";
    public static final String BIRTHDAY = "birthday";
    public static final String GENDER = "gender";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String USER_ID = "user_id";
    public static final String UIDT = "uidt";

    public static final String HEIGHT = "height";
    public static final String WEIGHT = "weight";
    public static final String IS_DEFAULT_HEIGHT = "is_default_height";
    public static final String IS_DEFAULT_WEIGHT = "is_default_weight";
    public static final String IS_PREMIUM_USER = "is_premium_user";
    public static final String IS_EMAIL_CONFIRMED = "is_email_confirmed";

    public static final String DOCOMO_REFRESH_TOKEN = "docomo_refresh_token";

    /**
     * Duration in milliseconds after a logout during which the user counts as recently logged out.
     */
    public static final long LOGOUT_RETAIN_DURATION = 15l /* seconds */ * 1000l;

    /**
     * Value of a user id that is not set.
     */
    public static final long USER_ID_NOT_SET = -1l;

    // Session user data fields
    public Long userId;

    public String uidt;

    public String firstName;
    public String lastName;

    public String gender;

    /**
     * Birthday as milliseconds since the epoch (optional).
     */
    public Long birthday;

    /**
     * These are boxed, so they can be null when the session holds no value.
     */
    public Float height;
    public Float weight;

    public Boolean isDefaultHeight;
    public Boolean isDefaultWeight;

    /**
     * Set only through Builder.withLoginType; it stays null if that method gets an id it does not
     * know.
     */
    LoginType loginType;

    public String avatarUrl;
    public String email;
    boolean isEmailConfirmed;

    public String docomoId;
    public String docomoRefreshToken;

    public Boolean isPremiumUser;
    /**
     * Package-private and masked in toString, since that text goes to the log.
     */
    String accessToken;

    /**
     * Derived field! The email, or else the user's name, followed by the environment if it is not production.
     */
    String accountName;
    private String environment;

    /**
     * Enum for user login types.
     */
    public enum LoginType {
        email,
        facebook,
        googleplus,
        google,
        docomo;

        /**
         * The ids are fixed constants and do not follow the enum order: google, the fourth
         * constant, maps to 6, and no constant uses 4.
         */
        public static final int LOGINTYPEEMAIL = 1;
        public static final int LOGINTYPEFACEBOOK = 2;
        public static final int LOGINTYPEGOOGLEPLUS = 3;
        public static final int LOGINTYPEDOCOMOID = 5;
        public static final int LOGINTYPEGOOGLEAUTH = 6;

        /**
         * Maps a login type name to its numeric id, -1 if it is unknown.
         */
        public static int getLoginTypeId(final String type) {
            // A null name returns -1 before any equals call, so callers can pass a missing
            // user-data value directly.
            if (type == null) {
                return -1;
            }
            // Matching is exact and case-sensitive against the enum names; for example "email"
            // gives 1, while "Email" falls through to -1.
            if (type.equals(LoginType.email.name())) {
                return LOGINTYPEEMAIL;
            } else if (type.equals(LoginType.facebook.name())) {
                return LOGINTYPEFACEBOOK;
            } else if (type.equals(LoginType.googleplus.name())) {
                return LOGINTYPEGOOGLEPLUS;
            } else if (type.equals(LoginType.google.name())) {
                return LOGINTYPEGOOGLEAUTH;
            } else if (type.equals(LoginType.docomo.name())) {
                return LOGINTYPEDOCOMOID;
            } else {
                return -1;
            }
        }
    }

    /**
     * Constructor is private, because object creation should only be done by
     * using the builder.
     */
    private DeviceAccount(Long userId, String accessToken,
                          LoginType loginType,
                          String uidt,
                          String firstName, String lastName,
                          Long birthday, String gender,
                          Float height, Float weight,
                          Boolean isDefaultHeight,
                          Boolean isDefaultWeight,
                          String email,
                          String avatarUrl,
                          String docomoId,
                          String docomoRefreshToken,
                          boolean isPremiumUser,
                          String environment,
                          boolean isEmailConfirmed) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.loginType = loginType;

        this.uidt = uidt;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthday = birthday;
        this.gender = gender;
        this.height = height;
        this.weight = weight;
        this.isDefaultHeight = isDefaultHeight;
        this.isDefaultWeight = isDefaultWeight;
        this.email = email;
        this.avatarUrl = avatarUrl;
        this.docomoId = docomoId;
        this.docomoRefreshToken = docomoRefreshToken;
        this.isPremiumUser = isPremiumUser;

        this.isEmailConfirmed = isEmailConfirmed;

        this.environment = environment;

        // accountName uses the email if there is one, otherwise first and last name joined by a
        // space, and only when both names are empty a fixed fallback word. For example, email
        // null, firstName "Ann", lastName "Lee" and environment "production" give "Ann Lee".
        StringBuilder nameBuilder = new StringBuilder();
        if (email == null || email.length() == 0) {
            if ((firstName == null || firstName.length() == 0) && (lastName == null || lastName.length() == 0)) {
                nameBuilder.append("Facebook");
            } else {
                nameBuilder.append(firstName).append(" ").append(lastName);
            }
        } else {
            nameBuilder.append(email);
        }
        if (environment != null && !"production".equals(environment)) {
            nameBuilder.append(" (").append(environment).append(")");
        }
        this.accountName = nameBuilder.toString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DeviceAccount");
        builder.append(" [ ");
        builder.append("userId: ").append(userId).append(", ");

        // tokens are masked, this text is written to the log
        builder.append("accessToken: ").append(accessToken == null ? "null" : "***").append(", ");
        builder.append("environment: ").append(environment).append(", ");
        builder.append("accountName: ").append(accountName).append(", ");

        builder.append("loginType: ").append(loginType).append(", ");

        // user data
        builder.append("uidt: ").append(uidt).append(", ");
        builder.append("firstName: ").append(firstName).append(", ");
        builder.append("lastName: ").append(lastName).append(", ");
        builder.append("birthday: ").append(birthday == null ? "null" : birthday.toString()).append(", ");
        builder.append("gender: ").append(gender).append(", ");
        builder.append("height: ").append(height).append(", ");
        builder.append("weight: ").append(weight).append(", ");

        builder.append("email: ").append(email).append(", ");
        builder.append("avatarUrl: ").append(avatarUrl).append(", ");
        builder.append("docomoId: ").append(docomoId).append(", ");
        builder.append("docomoRefreshToken: ").append(docomoRefreshToken == null ? "null" : "***").append(", ");
        // isDefaultHeight, isDefaultWeight and isEmailConfirmed are not part of this text.
        builder.append("isPremiumUser: ").append(isPremiumUser);

        builder.append(" ] ");

        return builder.toString();
    }

    /**
     * Builder class for the DeviceAccount model.
     */
    public static final class Builder {

        /**
         * userId and accessToken are set only by the constructor, while the public fields are
         * assigned directly by the caller before build.
         */
        private Long userId;
        private String accessToken;

        private LoginType loginType;

        public String uidt;

        public String firstName;
        public String lastName;

        public String gender;
        public Long birthday;

        public Float height;
        public Float weight;

        public Boolean isPremiumUser;

        /**
         * Primitive booleans default to false, so an unset flag reaches the account as false;
         * DeviceAccountHandler also maps null session values to false before assigning them.
         */
        public boolean isDefaultHeight;
        public boolean isDefaultWeight;

        public String email;
        public String avatarUrl;

        public String docomoId;
        private String docomoRefreshToken;

        public boolean isEmailConfirmed;
        public String environment;

        /**
         * A userId equal to USER_ID_NOT_SET is accepted here, but
         * DeviceAccountHandler.createAccount rejects it later with IllegalArgumentException.
         */
        public Builder(Long userId, String accessToken) {
            this.userId = userId;
            this.accessToken = accessToken;
        }

        /**
         * Reverses LoginType.getLoginTypeId; for example 1 gives email. An unknown id such as 4
         * only logs a warning and leaves any earlier value in place. It returns this so that it
         * can be chained after the constructor.
         */
        public Builder withLoginType(int loginType) {
            if (loginType == LoginType.LOGINTYPEEMAIL) {
                this.loginType = LoginType.email;
            } else if (loginType == LoginType.LOGINTYPEFACEBOOK) {
                this.loginType = LoginType.facebook;
            } else if (loginType == LoginType.LOGINTYPEGOOGLEPLUS) {
                this.loginType = LoginType.googleplus;
            } else if (loginType == LoginType.LOGINTYPEGOOGLEAUTH) {
                this.loginType = LoginType.google;
            } else if (loginType == LoginType.LOGINTYPEDOCOMOID) {
                this.loginType = LoginType.docomo;
            } else {
                Logger.tag("SSO DeviceAccount").warn("Login type not supported for id: " + loginType);
            }

            return this;
        }

        /**
         * The constructor takes isPremiumUser as a primitive boolean, so the Builder's Boolean
         * isPremiumUser is unboxed here and must be non-null when build is called.
         */
        public DeviceAccount build() {

            return new DeviceAccount(this.userId, this.accessToken,
                    this.loginType,
                    this.uidt,
                    this.firstName, this.lastName,
                    this.birthday, this.gender,
                    this.height, this.weight,
                    this.isDefaultHeight,
                    this.isDefaultWeight,
                    this.email,
                    this.avatarUrl,
                    this.docomoId,
                    this.docomoRefreshToken,
                    this.isPremiumUser,
                    this.environment,
                    this.isEmailConfirmed);
        }

    }
}

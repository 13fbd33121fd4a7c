/*
 * Mutable profile record with public fields and no behavior. version defaults to "1.0", other
 * fields start null, 0 or false, and subscribed is a Boolean so it can be null.
 */
package app.core;

import android.support.annotation.Nullable;

/**
 * Plain holder for user profile data.
 */
public final class UserInfo2 {
	public String version = "1.0";
	public String displayName;
	public String fullName;
	public String birthday;
	public int age;
	public String gender;
	public String locale;
	public String timezone;
	public double weight;
	public int heightCm;
	public String zipCode;
	public String region;
	public String country;
	public String language;
	public Boolean subscribed;
	public String phone;
	public String email;
	public String token;

	public String referrer;

	@Nullable
	public String avatarUrl;
	public String city;
	public boolean verified;
}

/*
 * Holds the profile fields of a provider login as a mutable bean, all strings except the boxed
 * agbAccepted flag; accessors store and return values unchanged.
 */
package at.dradatro.server.comm.resources.data.auth.v2;

/**
 * The profile sent with a provider login, used when the login creates the user.
 */
public class LoginV2RequestMe {
	private String countryCode;
	private String locale;
	private String timeZone;
	/**
	 * Boxed, so null means the flag was never set, which differs from false; unboxing a null value
	 * throws NullPointerException.
	 */
	private Boolean agbAccepted;
	/**
	 * Kept as a string, so its format is whatever the sender puts in; nothing here parses it.
	 */
	private String birthday;
	private String acquisitionSource;

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public Boolean getAgbAccepted() {
		return agbAccepted;
	}

	public void setAgbAccepted(Boolean agbAccepted) {
		this.agbAccepted = agbAccepted;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAcquisitionSource() {
		return acquisitionSource;
	}

	public void setAcquisitionSource(String acquisitionSource) {
		this.acquisitionSource = acquisitionSource;
	}
}

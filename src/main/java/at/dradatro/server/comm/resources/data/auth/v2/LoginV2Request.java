/*
 * Holds a provider login request as a mutable bean: the grant type, the provider's username and
 * password, the app's client id and secret, and two nested objects, one with profile fields and
 * one naming an existing user. Every accessor only stores or returns its field, so unset fields
 * stay null.
 */
package at.dradatro.server.comm.resources.data.auth.v2;

/**
 * Login through a provider: the provider's user and secret, the app's client, and the profile for a new user.
 */
public class LoginV2Request {
	private String grantType;
	private String username;
	private String password;
	private String clientId;
	private String clientSecret;
	/**
	 * Profile fields in a LoginV2RequestMe; null when none are sent.
	 */
	private LoginV2RequestMe me;
	/**
	 * Refers to an existing user by id and access token; stays null when not set.
	 */
	private LoginV2RequestConnectUser connectUser;

	public String getGrantType() {
		return grantType;
	}

	public void setGrantType(String grantType) {
		this.grantType = grantType;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public LoginV2RequestMe getMe() {
		return me;
	}

	public void setMe(LoginV2RequestMe me) {
		this.me = me;
	}

	public LoginV2RequestConnectUser getConnectUser() {
		return connectUser;
	}

	public void setConnectUser(LoginV2RequestConnectUser connectUser) {
		this.connectUser = connectUser;
	}
}

/*
 * Holds a sign-up request as a plain mutable bean whose getters return exactly what the setters
 * stored, with no checks or defaults, so any field left unset reads as null.
 */
package at.dradatro.server.comm.resources.data.auth;

import at.dradatro.server.comm.resources.data.user.UserData;

/**
 * A new user: email, then a password or a social token, and the profile.
 */
public class RegisterUserRequest {
	private String email;
	private String password;
	/**
	 * Describes the token held in accessToken; both stay null unless set, and nothing here ties
	 * them to password.
	 */
	private String tokenType;
	private String accessToken;
	private UserData userData;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTokenType() {
		return tokenType;
	}

	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public UserData getUserData() {
		return userData;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}
}

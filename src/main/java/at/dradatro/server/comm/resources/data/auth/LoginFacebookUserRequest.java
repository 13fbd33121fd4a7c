/*
 * A plain request holder: each field is read and written only through its getter and setter,
 * nothing is checked or copied, and a field never set stays null.
 */
package at.dradatro.server.comm.resources.data.auth;

import java.util.List;

/**
 * Login with a Facebook access token; additionalAttributes names the extra fields to answer with.
 */
public class LoginFacebookUserRequest {
	private String accessToken;
	private String tokenType;
	private List<String> additionalAttributes;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getTokenType() {
		return tokenType;
	}

	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}

	public List<String> getAdditionalAttributes() {
		return additionalAttributes;
	}

	public void setAdditionalAttributes(List<String> additionalAttributes) {
		this.additionalAttributes = additionalAttributes;
	}
}

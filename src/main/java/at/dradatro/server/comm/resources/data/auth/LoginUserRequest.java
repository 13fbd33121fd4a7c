/*
 * Holds login credentials and the wanted extra fields for a request; the accessors store and
 * return values as given, none is validated, and an unset field stays null.
 */
package at.dradatro.server.comm.resources.data.auth;

import java.util.List;

/**
 * Login with email and password; additionalAttributes names the extra fields to answer with.
 */
public class LoginUserRequest {
	private String email;
	private String password;
	private List<String> additionalAttributes;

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

	public List<String> getAdditionalAttributes() {
		return additionalAttributes;
	}

	public void setAdditionalAttributes(List<String> additionalAttributes) {
		this.additionalAttributes = additionalAttributes;
	}
}

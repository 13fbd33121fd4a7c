/*
 * Describes the result of a user login: the numeric user id, whether the account is activated, an
 * access token and a uidt string. The two-argument constructor sets only the id and the activation
 * flag, so accessToken and uidt stay null until their setters run. toString prints all four fields
 * in order.
 */
package at.dradatro.server.comm.resources.data.auth;

public class LoginUserResponse {
	private long userId;
	private Boolean userActivated;
	private String accessToken;
	private String uidt;

	public LoginUserResponse() {
	}

	public LoginUserResponse(long userId, Boolean userActivated) {
		this.userId = userId;
		this.userActivated = userActivated;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getUidt() {
		return uidt;
	}

	public Boolean getUserActivated() {
		return userActivated;
	}

	public long getUserId() {
		return userId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setUidt(String uidt) {
		this.uidt = uidt;
	}

	public void setUserActivated(Boolean userActivated) {
		this.userActivated = userActivated;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "LoginUserResponse [userId=" + userId + ", userActivated=" + userActivated + ", accessToken=" + accessToken + ", uidt=" + uidt + "]";
	}
}

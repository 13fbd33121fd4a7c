package at.dradatro.server.comm.resources.data.auth;

/**
 * The user that sign-up created: its id, the access token it is logged in with, and its uidt.
 */
public class RegisterUserResponse {
	private Long userId;
	private String accessToken;
	private String uidt;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getUidt() {
		return uidt;
	}

	public void setUidt(String uidt) {
		this.uidt = uidt;
	}
}

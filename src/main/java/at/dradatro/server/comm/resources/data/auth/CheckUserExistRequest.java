/*
 * Carries the two lookup keys for checking whether a user exists: an email and a boxed numeric
 * user id, either of which may be null.
 */
package at.dradatro.server.comm.resources.data.auth;

public class CheckUserExistRequest {
	private String email;
	private Long fbUserId;

	public String getEmail() {
		return email;
	}

	public Long getFbUserId() {
		return fbUserId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFbUserId(Long fbUserId) {
		this.fbUserId = fbUserId;
	}

	@Override
	public String toString() {
		return "CheckUserExistRequest [email=" + email + ", fbUserId=" + fbUserId + "]";
	}
}

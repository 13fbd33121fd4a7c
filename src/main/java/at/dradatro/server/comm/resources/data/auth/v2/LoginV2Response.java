/*
 * Describes a login result in a second form: an access token, the signed-in user's data and a
 * conflicting-user part that lists connected provider names. toString builds its text from the
 * toString methods of the nested user and conflict parts.
 */
package at.dradatro.server.comm.resources.data.auth.v2;

import at.dradatro.server.comm.resources.data.user.UserData;

import java.util.Arrays;

public class LoginV2Response {
    
	private String accessToken;
	private UserData me;
	private ConflictingUser conflictingUser;

	public String getAccessToken() {
		return accessToken;
	}

	public ConflictingUser getConflictingUser() {
		return conflictingUser;
	}

	public UserData getMe() {
		return me;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setConflictingUser(ConflictingUser conflictingUser) {
		this.conflictingUser = conflictingUser;
	}

	public void setMe(UserData me) {
		this.me = me;
	}

	@Override
	public String toString() {
		return "LoginV2Response [accessToken=" + accessToken + ", me=" + me + ", conflictingUser=" + conflictingUser + "]";
	}

	/**
	 * As an inner, non-static class, each instance belongs to an enclosing LoginV2Response and is
	 * created through that outer instance, as outer.new ConflictingUser().
	 */
	public class ConflictingUser {
		private String[] connectedProviders;

		public String[] getConnectedProviders() {
			return connectedProviders;
		}

		public void setConnectedProviders(String[] connectedProviders) {
			this.connectedProviders = connectedProviders;
		}

		@Override
		public String toString() {
			// Arrays.toString prints the elements in brackets, separated by commas, or prints null
			// when the array is unset.
			return "ConflictingUser [connectedProviders=" + Arrays.toString(connectedProviders) + "]";
		}
	}
}

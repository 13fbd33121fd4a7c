package at.dradatro.server.comm.resources.data.user;

/**
 * Where the uploaded avatar can be fetched.
 */
public class UploadAvatarResponse {
	private String avatarUrl;

	public String getAvatarUrl() {
		return avatarUrl;
	}
}

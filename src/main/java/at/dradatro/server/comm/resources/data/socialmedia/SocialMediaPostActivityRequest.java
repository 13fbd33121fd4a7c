/*
 * Pairs a post key with the parameters for a social media activity post. The copy constructor
 * gives the copy its own parameters object.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

public class SocialMediaPostActivityRequest {

	private String postKey;
	private SocialMediaPostActivityParameters parameters;

	public SocialMediaPostActivityRequest() {
		super();
	}

	/**
	 * The String postKey is shared, which is harmless because it is immutable. The parameters are
	 * duplicated through their copy constructor and stay null when other has none.
	 */
	public SocialMediaPostActivityRequest(SocialMediaPostActivityRequest other) {
		this.postKey = other.postKey;
		if (other.getParameters() != null) {
			this.parameters = new SocialMediaPostActivityParameters(other.getParameters());
		}
	}

	public SocialMediaPostActivityParameters getParameters() {
		return parameters;
	}

	public String getPostKey() {
		return postKey;
	}

	/**
	 * The given reference is stored without copying.
	 */
	public void setParameters(SocialMediaPostActivityParameters parameters) {
		this.parameters = parameters;
	}

	public void setPostKey(String postKey) {
		this.postKey = postKey;
	}

	@Override
	public String toString() {
		return "SocialMediaPostActivityRequest [postKey=" + postKey + ", parameters=" + parameters + "]";
	}

}

/*
 * Carries a global session id, a language, a metric flag and a PostSportSessionRequestData object
 * for posting a sport session. All four are null until set.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

/**
 * No constructor is declared, so Java supplies a public no-argument one that leaves every field
 * null.
 */
public class TwitterPostSportSessionRequest {

	private Integer globalSessionId;
	private String language;
	private Boolean metric;
	private PostSportSessionRequestData data;

	public PostSportSessionRequestData getData() {
		return data;
	}

	public Integer getGlobalSessionId() {
		return globalSessionId;
	}

	public String getLanguage() {
		return language;
	}

	public Boolean getMetric() {
		return metric;
	}

	public void setData(PostSportSessionRequestData data) {
		this.data = data;
	}

	public void setGlobalSessionId(Integer globalSessionId) {
		this.globalSessionId = globalSessionId;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setMetric(Boolean metric) {
		this.metric = metric;
	}

	@Override
	public String toString() {
		// data is rendered through its own toString, or as the text null when unset.
		return "TwitterPostSportSessionRequest [globalSessionId=" + globalSessionId + ", language=" + language + ", metric=" + metric + ", data=" + data + "]";
	}

}

package at.dradatro.server.comm.resources.data.socialmedia;

import java.io.Serializable;

/**
 * The text, and the link if any, that the server suggests for a post on one network.
 */
public class SocialMediaPostResponse implements Serializable {

    private String message;
    private String url;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

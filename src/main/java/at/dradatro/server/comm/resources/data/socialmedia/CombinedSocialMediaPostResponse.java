/*
 * Holds the share suggestions as a serializable bean: one SocialMediaPostResponse each for
 * facebook, twitter and gplus, a general message, and the raw answer text, each set and read
 * through its own accessor pair.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

import java.io.Serializable;

/**
 * The server's share texts for each network; rawResponse keeps the whole answer, whose facebook
 * part is posted as it is.
 */
public class CombinedSocialMediaPostResponse implements Serializable {

    /**
     * Nested parts must themselves be Serializable for this object to serialize, which
     * SocialMediaPostResponse is.
     */
    private SocialMediaPostResponse facebook;
    private SocialMediaPostResponse twitter;
    private SocialMediaPostResponse gplus;
    private String generalShareMessage;
    /**
     * Set separately from the parsed fields; nothing here keeps the two in step, so changing one
     * does not change the other.
     */
    private String rawResponse;

    public SocialMediaPostResponse getFacebook() {
        return facebook;
    }

    public void setFacebook(SocialMediaPostResponse facebook) {
        this.facebook = facebook;
    }

    public SocialMediaPostResponse getTwitter() {
        return twitter;
    }

    public void setTwitter(SocialMediaPostResponse twitter) {
        this.twitter = twitter;
    }

    public SocialMediaPostResponse getGplus() {
        return gplus;
    }

    public void setGplus(SocialMediaPostResponse gplus) {
        this.gplus = gplus;
    }

    public String getGeneralShareMessage() {
        return generalShareMessage;
    }

    public void setGeneralShareMessage(String generalShareMessage) {
        this.generalShareMessage = generalShareMessage;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }
}

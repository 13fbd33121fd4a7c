/*
 * Immutable pair of a message string and a CombinedSocialMediaPostResponse; the constructor checks
 * neither for null.
 */
package app.core;

import at.dradatro.server.comm.resources.data.socialmedia.CombinedSocialMediaPostResponse;

public class SocialMediaPost {
   public final String message;
   public final CombinedSocialMediaPostResponse response;

   public SocialMediaPost(String message, CombinedSocialMediaPostResponse response) {
      this.message = message;
      this.response = response;
   }
}

package com.dradatro.android.common.sharing;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import app.core.FacebookAppHolder;
import app.core.Logger;
import app.core.ResultCallback2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Completion callback for the Facebook post. It clears or sets the Facebook failure flag and then
 * finishes the task.
 */
final class SharingService$1 implements ResultCallback2 {
   final SharingService sharingService;
   final SharingService.SharingTask sharingTask;

   SharingService$1(SharingService service1, SharingService.SharingTask task1) {
      sharingService = service1;
      sharingTask = task1;
   }

   /**
    * Returns null on malformed JSON or a missing "id".
    */
   private static String parsePostId(String response) {
      String postId = null;

      try {
         JSONObject json = JSONObjectInstrumentation.init(response);
         postId = json.optString("id", (String)null);
      } catch (JSONException e) {
         Logger.tag(SharingService.TAG).error(e, "Failed to get post id");
      }

      return postId;
   }

   @Override
   public final void onSuccess(int statusCode, Object returnData) {
      Logger.tag(SharingService.TAG).debug("postOnFacebook, onSuccess");
      String postId = parsePostId(returnData.toString());
      String userId = FacebookAppHolder.getFacebookApp(sharingService).getUserId();
      sharingTask.status.selected = false;
      // Clearing pinned as well keeps a retry from posting to Facebook again.
      sharingTask.status.pinned = false;
      // The post link is built only when both ids are known. For example, user "12" and post "34"
      // give ".../n/?12/posts/34".
      if(postId != null && userId != null) {
         sharingTask.status.description = String.format("https://www.facebook.com/n/?%s/posts/%s", new Object[]{userId, postId});
      }

      sharingService.onSharingDone(sharingTask);
   }

   @Override
   public final void onError(int statusCode, Exception exception, String errorBody) {
      Logger.tag(SharingService.TAG).debug(exception, "postOnFacebook, onError");
      // pinned stays set, so a retry attempts Facebook again.
      sharingTask.status.selected = true;
      sharingService.onSharingDone(sharingTask);
   }
}

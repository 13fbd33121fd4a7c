/*
 * Runs a background share of one entry to Facebook and Twitter, and reports the outcome in a
 * single status-bar notification. onHandleIntent rebuilds a SharingTask from intent extras. If no
 * post response is cached, it requests one (or builds one locally). SharingNetworkListener then
 * either publishes the texts as a sticky SocialMediaPost event (task type 0) or, for type 2,
 * starts the actual posting. startSharing posts to Twitter synchronously and to Facebook through
 * callbacks, and both paths end in onSharingDone. The shared FlagState records which providers are
 * still pending or have failed, and that decides between a success notification and an error
 * notification whose retry action re-enters the service.
 */
package com.dradatro.android.common.sharing;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import at.dradatro.server.comm.resources.data.socialmedia.CombinedSocialMediaPostResponse;
import at.dradatro.server.comm.resources.data.socialmedia.SocialMediaPostResponse;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.webservice.Webservice;

import java.util.ArrayList;
import java.util.List;

import app.core.AnalyticsParam;
import app.core.ApmUtils;
import app.core.AppResources;
import app.core.EntryData;
import app.core.EventCategory;
import app.core.FacebookAppHolder;
import app.core.FailureReason;
import app.core.FlagState;
import app.core.ImageOptions;
import app.core.Logger;
import app.core.ShareNotificationHelper;
import app.core.PostRequest;
import app.core.ResultCallback2;
import app.core.ShareDialogController;
import app.core.SocialMediaPost;
import app.core.TextFormatter;
import app.core.TwitterProvider;
import app.core.SsoSession;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SharingService extends IntentService {
   /**
    * Serves both as the worker thread name passed to IntentService and as the log tag for every
    * listener in this class.
    */
   protected static final String TAG = SharingService.class.getSimpleName();

   public SharingService() {
      super(TAG);
   }

   /**
    * Starts the type-0 flow: no options or status are attached, so onHandleIntent requests the
    * post texts and SharingNetworkListener publishes them as a sticky event instead of posting
    * anywhere.
    */
   public static Intent createSharingIntent(Context context, EntryData data) {
      Intent intent = new Intent(context, SharingService.class);
      intent.putExtra("intent_extra_sharing_data", data);
      intent.putExtra("intent_extra_task", 0);
      return intent;
   }

   // Local response used when there is no entry name to request one for
   @NonNull
   private static CombinedSocialMediaPostResponse buildPostResponse(SharingService.SharingTask task) {
      // The Graph feed endpoint is the default; the photos endpoint is chosen when options.hidden
      // is set, which is the same flag that makes postToFacebook attach a photo URI.
      String url = "https://graph.facebook.com/v2.2/me/feed/";
      if (task.options != null && task.options.hidden) {
         url = "https://graph.facebook.com/v2.2/me/photos/";
      }

      // rawResponse is the JSON body that postToFacebook later sends, so the URL chosen above must
      // be embedded here as well as set on facebookResponse.
      String rawResponse = String.format("{\"facebook\":{\"url\":\"%s\",\"post\":{\"name\":\" \"}},\"twitter\":{\"message\":\"\"},\"gplus\":{\"message\":\"%s\"},\"generalShareMessage\":\"%s\"}", new Object[]{url, "", ""});
      CombinedSocialMediaPostResponse postResponse = new CombinedSocialMediaPostResponse();
      postResponse.setGeneralShareMessage("");
      postResponse.setRawResponse(rawResponse);
      SocialMediaPostResponse facebookResponse = new SocialMediaPostResponse();
      facebookResponse.setMessage("");
      facebookResponse.setUrl(url);
      SocialMediaPostResponse gplusResponse = new SocialMediaPostResponse();
      gplusResponse.setMessage("");
      gplusResponse.setUrl("");
      postResponse.setGplus(gplusResponse);
      postResponse.setFacebook(facebookResponse);
      postResponse.setTwitter(facebookResponse);
      return postResponse;
   }

   /**
    * Only called with a non-null postResponse, since both Twitter and Facebook posting read their
    * texts from it.
    */
   private void startSharing(SharingTask task) {
      ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);
      NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
      // With no active network, nothing is attempted and the network-error flag drives the error
      // notification instead.
      boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

      if (isConnected) {
         // Twitter runs first and blocks until done. On success it clears status.hidden, so a
         // second pass through here after the link-share URL round trip does not post again.
         if(task.status.hidden) {
            Logger.tag(TAG).debug("Begin sharing twitter");
            showProgressNotification(task, this.getString(AppResources.StringResources.sharing_in_progress_for_provider, new Object[]{this.getString(AppResources.StringResources.twitter)}));
            postTwitterStatus(task);
         }

         if (task.status.pinned) {
            Logger.tag(TAG).debug("Begin sharing facebook");
            showProgressNotification(task, this.getString(AppResources.StringResources.sharing_in_progress_for_provider, new Object[]{this.getString(AppResources.StringResources.facebook)}));
            // When bordered is set and no link-share URL has been fetched yet, the URL is fetched
            // first. LinkShareUrlReceiver sets rounded, which keeps the next pass from fetching
            // again.
            if (task.options.bordered && !task.options.rounded) {
               ProjectConfiguration.getInstance().getLinkShareUrl(new LinkShareUrlReceiver(this, task), task.options.description, task.options.url);

            } else {
               postToFacebook(task);
            }
         } else {
            // Facebook was not requested, so the outcome is already final after the Twitter step.
            onSharingDone(task);
         }

      } else {
         // Marking the network-error flag makes showErrorNotification show the network text
         // regardless of provider flags.
         task.status.expanded = true;
         onSharingDone(task);
      }

   }

   private void showProgressNotification(SharingService.SharingTask task, String providerName) {
      NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
      mBuilder.setColor(this.getResources().getColor(AppResources.ColorResources.primary));
      // A zero placeholderRes falls back to the default notification icon; the same rule is
      // repeated in the error and success notifications.
      mBuilder.setSmallIcon(task.options.placeholderRes != 0?task.options.placeholderRes: AppResources.DrawableResources.ic_stat_notification).setProgress(0, 0, true).setContentTitle(this.getString(AppResources.StringResources.sharing_in_progress));
      if(!TextUtils.isEmpty(providerName)) {
         mBuilder.setContentText(providerName);
      }

      NotificationManager mNotificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
      // The progress, error and success notifications all use id 2049, so each one replaces the
      // previous one rather than stacking.
      mNotificationManager.notify(2049, mBuilder.build());
   }

   /**
    * Both branches deliver the result to SharingNetworkListener, so the rest of the flow does not
    * depend on whether a network request was made.
    */
   final void submitSharingRequest(SharingService.SharingTask task) {
      EntryData enty = task.data;
      PostRequest postRequest = new PostRequest(enty);
      // An entry without a name skips the webservice and is fed a locally built response as if the
      // request had returned 200.
      if(task.data.name == null) {
         CombinedSocialMediaPostResponse response = buildPostResponse(task);
         (new SharingService.SharingNetworkListener(task)).onSuccess(200, response);
      } else {
         Webservice.requestSharingPost(new EventCategory(task.data.name), postRequest, new SharingService.SharingNetworkListener(task));
      }

   }

   /**
    * Success requires that none of the four failure flags is set: Facebook failed, Twitter failed,
    * request failed, or network error.
    */
   final void onSharingDone(SharingService.SharingTask task) {
      if (!task.status.selected && !task.status.checked && !task.status.visible && !task.status.expanded) {
         Logger.tag(TAG).debug("onSharingDone, all succeded");
         showSuccessNotification(task);
      } else {
         Logger.tag(TAG).debug("onSharingDone, an error occured");
         // The retry intent carries the current status, so providers that already succeeded have
         // their pending flags cleared and are not posted again. Task type 2 makes the retried
         // request proceed to posting.
         Intent retry = new Intent(this, SharingService.class);
         // A retry after a failed request carries a null response here, so onHandleIntent finds no
         // usable response and requests it again.
         retry.putExtra("intent_extra_combined_social_media_response", task.postResponse);
         retry.putExtra("intent_extra_sharing_options", task.options);
         retry.putExtra("intent_extra_sharing_status", task.status);
         retry.putExtra("intent_extra_sharing_data", task.data);
         retry.putExtra("intent_extra_task", 2);
         showErrorNotification(task, retry);
      }
   }

   private void showErrorNotification(SharingService.SharingTask task, Intent retry) {
      FlagState status = task.status;
      ShareNotificationHelper notificationHelper = new ShareNotificationHelper(this);
      int iconRes = task.options.placeholderRes != 0?task.options.placeholderRes: AppResources.DrawableResources.ic_stat_notification;
      notificationHelper.builder.setSmallIcon(iconRes);
      notificationHelper.compat.setIcon(iconRes);
      // A provider counts as succeeded only if it was requested in the options and its failure
      // flag is not set.
      List<String> failedProviders = new ArrayList(2);
      List<String> succeededProviders = new ArrayList(2);
      if (status.selected) {
         failedProviders.add(this.getString(AppResources.StringResources.facebook));
      } else if (task.options.looping) {
         succeededProviders.add(this.getString(AppResources.StringResources.facebook));
      }

      if (status.checked) {
         failedProviders.add(this.getString(AppResources.StringResources.twitter));
      } else if (task.options.centered) {
         succeededProviders.add(this.getString(AppResources.StringResources.twitter));
      }

      String failedProviderNames = TextUtils.join(", ", failedProviders);
      String succeededProviderNames = TextUtils.join(", ", succeededProviders);
      // Network error takes precedence over a failed request, which takes precedence over
      // per-provider results. For example, with both providers requested, Twitter failed and
      // Facebook fine, the title reads failed for Twitter and the text reads succeeded for
      // Facebook.
      if (status.expanded) {
         String failedComponents1 = this.getString(AppResources.StringResources.sharing_error_title);
         notificationHelper.compat.setTitle(failedComponents1);
         failedComponents1 = this.getString(AppResources.StringResources.network_error_occured);
         notificationHelper.compat.setText(failedComponents1);
      } else if (status.visible) {
         String failedComponents = this.getString(AppResources.StringResources.sharing_error_title);
         notificationHelper.compat.setTitle(failedComponents);
         failedComponents = this.getString(AppResources.StringResources.sharing_not_completed);
         notificationHelper.compat.setText(failedComponents);
      } else {
         // If nothing succeeded, a generic error title is used and the failed providers go into
         // the text. For example, if both fail, the text lists Facebook, Twitter.
         if (succeededProviders.isEmpty()) {
            String failedComponents = this.getString(AppResources.StringResources.sharing_error_title);
            notificationHelper.compat.setTitle(failedComponents);
            failedComponents = this.getString(AppResources.StringResources.sharing_failed_for_provider, new Object[]{failedProviderNames});
            notificationHelper.compat.setText(failedComponents);
         } else {
            failedProviderNames = this.getString(AppResources.StringResources.sharing_failed_for_provider, new Object[]{failedProviderNames});
            notificationHelper.compat.setTitle(failedProviderNames);
            failedProviderNames = this.getString(AppResources.StringResources.sharing_succeeded_for_provider, new Object[]{succeededProviderNames});
            notificationHelper.compat.setText(failedProviderNames);
         }
      }

      // Request code 0 is reused, so an existing retry PendingIntent for this service is matched
      // and its extras are refreshed with this task's state.
      PendingIntent retryIntent = PendingIntent.getService(this, 0, retry, 134217728);
      notificationHelper.compat.addAction(AppResources.DrawableResources.ic_action_reload, this.getString(AppResources.StringResources.retry), retryIntent);
      NotificationManager mNotificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
      // apply must run before builder.build, so the title, text, icon and action set on compat
      // reach the built notification.
      notificationHelper.compat.apply();
      Notification mNotification = notificationHelper.builder.build();
      mNotificationManager.notify(2049, mNotification);
   }

   private void showSuccessNotification(SharingService.SharingTask task) {
      ShareNotificationHelper notificationHelper = new ShareNotificationHelper(this);
      int iconRes = task.options.placeholderRes != 0?task.options.placeholderRes: AppResources.DrawableResources.ic_stat_notification;
      notificationHelper.builder.setSmallIcon(iconRes);
      notificationHelper.compat.setIcon(iconRes);
      String contentTitle = this.getString(AppResources.StringResources.sharing_success);
      notificationHelper.compat.setTitle(contentTitle);
      // Lists every requested provider, which on this path all succeeded because onSharingDone
      // found no failure flags.
      List<String> successfulProviders = new ArrayList(2);
      if (task.options.looping) {
         successfulProviders.add(this.getString(AppResources.StringResources.facebook));
      }

      if (task.options.centered) {
         successfulProviders.add(this.getString(AppResources.StringResources.twitter));
      }

      String successfulProvidersAsString = TextUtils.join(", ", successfulProviders);
      String successMessage = this.getString(AppResources.StringResources.sharing_succeeded_for_provider, new Object[]{successfulProvidersAsString});
      notificationHelper.compat.setText(successMessage);
      Intent intent;
      // status.name holds the Twitter status URL stored by the Twitter posting methods; the button
      // is only added when options.enlarged is set and a URL exists.
      if (task.options.enlarged && !TextUtils.isEmpty(task.status.name)) {
         intent = new Intent("android.intent.action.VIEW");
         intent.setData(Uri.parse(task.status.name));
         PendingIntent twitterIntent = PendingIntent.getActivity(this, 0, intent, 134217728);
         notificationHelper.compat.addAction(AppResources.DrawableResources.ic_action_twitter, this.getString(AppResources.StringResources.open_post), twitterIntent);
      }

      // status.description holds the Facebook post URL built by FacebookPostListener from the user
      // id and post id.
      if (task.options.enlarged && !TextUtils.isEmpty(task.status.description)) {
         intent = new Intent("android.intent.action.VIEW");
         intent.setData(Uri.parse(task.status.description));
         PendingIntent facebookIntent = PendingIntent.getActivity(this, 0, intent, 134217728);
         notificationHelper.compat.addAction(AppResources.DrawableResources.ic_action_facebook, this.getString(AppResources.StringResources.open_post), facebookIntent);
      }

      // Tapping the notification body opens the configured main activity.
      intent = new Intent(this, ProjectConfiguration.getInstance().getMainActivityClass());
      PendingIntent intent1 = PendingIntent.getActivity(this, 0, intent, 134217728);
      notificationHelper.compat.setContentIntent(intent1);
      NotificationManager notificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
      notificationHelper.compat.apply();
      Notification notification = notificationHelper.builder.build();
      // auto-cancel on tap
      notification.flags |= 16;
      notificationManager.notify(2049, notification);
   }

   private void postTwitterStatus(SharingService.SharingTask task) {
      // A photo tweet is used only when hidden is set and bordered is not, which mirrors the photo
      // condition in postToFacebook.
      if (task.options.hidden && !task.options.bordered) {
         postTwitterPhoto(task);
      } else {
         ShareDialogController twitter = TwitterProvider.getTwitterInstance(this);
         // The failure flag is set before the call, so any exception, including a null message,
         // leaves Twitter marked as failed; it is cleared only after postStatus returns.
         task.status.checked = true;

         try {
            String twitterStatusUrl = twitter.postStatus(task.postResponse.getTwitter().getMessage());
            task.status.checked = false;
            task.status.hidden = false;
            // The returned status URL is kept for the open-post action in the success
            // notification.
            task.status.name = twitterStatusUrl;
            Logger.tag(TAG).debug("TwitterPost successful");
         } catch (Exception e) {
            // the twitter error flag stays set
         }

      }
   }

   private void postTwitterPhoto(SharingService.SharingTask task) {
      ShareDialogController twitter = TwitterProvider.getTwitterInstance(this);
      // Same flag protocol as postTwitterStatus; the image comes from options.description rather
      // than from the post response.
      task.status.checked = true;

      try {
         String message = task.postResponse.getTwitter().getMessage();
         String twitterStatusUrl = twitter.postStatusWithImage(task.options.description, message);
         task.status.checked = false;
         task.status.hidden = false;
         task.status.name = twitterStatusUrl;
         Logger.tag(TAG).debug("TwitterPost successful");
      } catch (Exception e) {
         // the twitter error flag stays set
      }

   }

   /**
    * Runs asynchronously: except for the missing-token case, onSharingDone is reached only through
    * FacebookPostListener.
    */
   private void postToFacebook(SharingService.SharingTask task) {
      SsoSession.getInstance();
      String fbToken = FacebookAppHolder.getFacebookApp(this).getToken();
      // Without a token, Facebook is marked failed right away and the outcome is reported without
      // a network call.
      if (TextUtils.isEmpty(fbToken)) {
         task.status.selected = true;
         this.onSharingDone(task);
      } else {
         // A null photo URI sends a text or link post; otherwise options.description is parsed as
         // the photo URI to upload alongside the raw response.
         if(!task.options.hidden || task.options.bordered) {
            SsoSession.getInstance();
            Webservice.postOnFacebook(task.postResponse.getRawResponse(), (Uri)null, FacebookAppHolder.getFacebookApp(this).getToken(), new FacebookPostListener(this, task));
         } else {
            Uri photoUri = Uri.parse(task.options.description);
            SsoSession.getInstance();
            Webservice.postOnFacebook(task.postResponse.getRawResponse(), photoUri, FacebookAppHolder.getFacebookApp(this).getToken(), new FacebookPostListener(this, task));
         }

      }
   }

   @Override
   protected void onHandleIntent(Intent intent) {
      // 0 is the fresh-share type set by createSharingIntent; 2 is the type carried by retry
      // intents.
      int task = intent.getIntExtra("intent_extra_task", 0);
      EntryData data = (EntryData)intent.getSerializableExtra("intent_extra_sharing_data");
      ImageOptions options = (ImageOptions)intent.getSerializableExtra("intent_extra_sharing_options");
      FlagState status;
      // A retry reuses the saved flags but resets the network and request error flags, so they are
      // re-evaluated on this attempt, while provider flags keep track of what still needs posting.
      if(intent.hasExtra("intent_extra_sharing_status")) {
         status = (FlagState)intent.getSerializableExtra("intent_extra_sharing_status");
         status.expanded = false;
         status.visible = false;
      } else {
         // A fresh share marks Facebook pending from options.looping and Twitter pending from
         // options.centered.
         status = new FlagState();
         if(options != null) {
            status.pinned = options.looping;
            status.hidden = options.centered;
         }
      }

      CombinedSocialMediaPostResponse postResponse = null;
      if(intent.hasExtra("intent_extra_combined_social_media_response")) {
         postResponse = (CombinedSocialMediaPostResponse)intent.getSerializableExtra("intent_extra_combined_social_media_response");
      }

      SharingTask sharingTask = new SharingTask(task, status, options, data, postResponse);
      // A cached response, present only on retries, skips the request and goes straight to
      // posting; with neither a response nor data, the intent does nothing.
      if(sharingTask.postResponse != null) {
         startSharing(sharingTask);
      } else if(data != null) {
         submitSharingRequest(sharingTask);
      }

   }

   /**
    * Mutable state for one share, passed to every listener. Its status flags are changed in place
    * as each provider finishes, and postResponse is filled in once the request succeeds.
    */
   public final class SharingTask {
      int taskType;
      public FlagState status;
      ImageOptions options;
      EntryData data;
      public CombinedSocialMediaPostResponse postResponse;

      SharingTask(int taskType, FlagState status, ImageOptions options, EntryData data, CombinedSocialMediaPostResponse postResponse) {
         this.taskType = taskType;
         this.status = status;
         this.options = options;
         this.data = data;
         this.postResponse = postResponse;
      }
   }

   /**
    * Receives the post-text request result for both task types, whether it came from the
    * webservice or from buildPostResponse.
    */
   final class SharingNetworkListener implements ResultCallback2 {
      private final SharingService.SharingTask task;

      public SharingNetworkListener(SharingService.SharingTask task) {
         this.task = task;
      }

      @Override
      public final void onError(int statusCode, Exception exception, String errorBody) {
         Logger.tag(SharingService.TAG).error(exception, "CombinedSocialMediaService::SharingNetworkListener onError!");
         EventBus.getDefault().postSticky(new FailureReason(exception));
         // For type 0, errors are only logged and published as a sticky FailureReason; no
         // notification is shown.
         if(this.task.taskType == 2) {
            // A -500 status is treated as a network error; any other status marks the request as
            // failed and, if Facebook was pending, records Facebook error analytics.
            if(-500 == statusCode) {
               this.task.status.expanded = true;
            } else {
               if (task.status.pinned) {
                  ApmUtils.recordTimingMetric("facebook_sharing", "Social", false);
                  ApmUtils.recordEventWithAttributes("sharing_facebook_error",
                          new AnalyticsParam("rt_user_share_facebook_error_code", statusCode));
                  ApmUtils.recordException("sharing_facebook_error", exception);
               }
               this.task.status.visible = true;
            }

            SharingService.this.onSharingDone(this.task);
         }

      }

      @Override
      public final void onSuccess(int statusCode, Object returnData) {
         Logger.tag(SharingService.TAG).debug("CombinedSocialMediaService::SharingNetworkListener onSuccess status " + statusCode);
         // Anything other than a 200 carrying a CombinedSocialMediaPostResponse is routed to
         // onError with a null exception.
         if(statusCode == 200 && returnData != null && returnData instanceof CombinedSocialMediaPostResponse) {
            this.task.postResponse = (CombinedSocialMediaPostResponse)returnData;
            if(this.task.taskType == 2) {
               if (task.status.pinned) {
                  ApmUtils.recordTimingMetric("facebook_sharing", "Social", true);
               }
               SharingService.this.startSharing(this.task);
            } else {
               // Type 0 ends here: the general share message is shortened and published together
               // with the full response as a sticky event.
               String shortGeneralShareMessage = TextFormatter.formatShareMessage(task.postResponse.getGeneralShareMessage(), task.data.isEnabled);
               SocialMediaPost post = new SocialMediaPost(shortGeneralShareMessage, task.postResponse);
               EventBus.getDefault().postSticky(post);
            }
         } else {
            this.onError(statusCode, (Exception)null, (String)null);
         }

      }
   }

   /**
    * Callback through which ProjectConfiguration delivers the link-share URL requested in
    * startSharing.
    */
   public interface LinkShareUrlListener {
      void onUrlReceived(String url);
   }

   /**
    * Completes the asynchronous Facebook post and always hands the task back to onSharingDone.
    */
   static final class FacebookPostListener implements ResultCallback2 {
      final SharingService sharingService;
      final SharingService.SharingTask sharingTask;

      FacebookPostListener(SharingService service1, SharingService.SharingTask task1) {
         sharingService = service1;
         sharingTask = task1;
      }

      /**
       * Returns null when the body is not valid JSON or has no id field; the caller then skips
       * building the post URL.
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
         // Clearing both the failure and pending flags keeps a later retry from posting to
         // Facebook again.
         sharingTask.status.selected = false;
         sharingTask.status.pinned = false;
         if(postId != null && userId != null) {
            // For example, user id 12 and post id 34 produce the post URL ending in 12/posts/34,
            // which is later used by the success notification's open-post action.
            sharingTask.status.description = String.format("https://www.facebook.com/n/?%s/posts/%s", new Object[]{userId, postId});
         }

         sharingService.onSharingDone(sharingTask);
      }

      @Override
      public final void onError(int statusCode, Exception exception, String errorBody) {
         Logger.tag(SharingService.TAG).debug(exception, "postOnFacebook, onError");
         // The pending flag is left set, so a retry attempts Facebook again.
         sharingTask.status.selected = true;
         sharingService.onSharingDone(sharingTask);
      }
   }

   /**
    * Continues the link-share flow: once the URL arrives, the post texts are requested again so
    * they can include the picture.
    */
   static final class LinkShareUrlReceiver implements SharingService.LinkShareUrlListener {
      final SharingService sharingService;
      final SharingService.SharingTask sharingTask;

      LinkShareUrlReceiver(SharingService service1, SharingService.SharingTask task) {
         sharingService = service1;
         sharingTask = task;
      }

      @Override
      public final void onUrlReceived(String linkShareUrl) {
         if(!linkShareUrl.isEmpty()) {
            // The URL is added to the entry's extras before resubmitting, and the rounded flag
            // stops startSharing from fetching the link-share URL a second time.
            sharingTask.data.extras.put("pictureUrl", linkShareUrl);
            sharingTask.options.rounded = true;
            sharingService.submitSharingRequest(sharingTask);
         }

      }
   }
}

/*
 * Answers deep-link routing callbacks for one AppCompatActivity. The login checks combine
 * DeviceAccountHandler and SsoSession state with three SsoUtil guards. Both fallback paths restart
 * StartActivity and finish the current activity. onRouteHandled can report UTM attribution through
 * CrmManager and may then open PostLoginActivity.
 */
package app.core;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.dradatro.android.appstart.StartActivity;
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;

@Deprecated
public final class LegacyDeepLinkCallback implements DeepLinkCallback {
   protected AppCompatActivity activity;

   public LegacyDeepLinkCallback(AppCompatActivity activity) {
      this.activity = activity;
   }

   /**
    * Returns true only when a device account exists, no recent logout is recorded, and none of the
    * relogin, multi-user-conflict or reauthentication guards fires. As a side effect, a found
    * account is written back to the handler's activeAccount.
    */
   @Override
   public final boolean shouldShowOptionalLogin() {
      DeviceAccountHandler store = DeviceAccountHandler.getInstance(this.activity);
      Account account = store.getActiveAccount();
      boolean hasAccount;
      if(account != null) {
         store.activeAccount = account;
         hasAccount = true;
      } else {
         hasAccount = false;
      }

      boolean canSkip;
      if(hasAccount && !DeviceAccountHandler.getInstance(this.activity).hasRecentlyLoggedOut() && !(SsoUtil.needsRelogin(this.activity) || SsoUtil.isMultiUserConflict(this.activity) || SsoUtil.needsReauthentication(this.activity))) {
         canSkip = true;
      } else {
         canSkip = false;
      }

      return canSkip;
   }

   /**
    * Passes the pending url to StartActivity as the "open_url" extra, then finishes this activity.
    */
   @Override
   public final void onLoginRequired(String url) {
      AppCompatActivity activity = this.activity;
      Intent intent = new Intent(this.activity, StartActivity.class);
      activity.startActivity(intent.setFlags(604012544).addFlags(65536).putExtra("open_url", url));
      this.activity.finish();
   }

   /**
    * Unlike shouldShowOptionalLogin, this requires a paid user in SsoSession and ignores device
    * accounts. Any of the three SsoUtil guards makes it false.
    */
   @Override
   public final boolean isLoggedIn() {
      SsoSession session = SsoSession.getInstance();
      boolean loggedIn;
      if(!session.isPaidUser() || SsoUtil.needsRelogin(this.activity) || SsoUtil.isMultiUserConflict(this.activity) || SsoUtil.needsReauthentication(this.activity)) {
         loggedIn = false;
      } else {
         loggedIn = true;
      }

      return loggedIn;
   }

   /**
    * Performs the same restart as onLoginRequired, but with no url extra and without the added
    * flag.
    */
   @Override
   public final void onNoRouteFound() {
      Logger.tag("DefaultDeepLinkCallb").debug("onNoDeepLinkFound");
      AppCompatActivity activity = this.activity;
      Intent intent = new Intent(this.activity, StartActivity.class);
      activity.startActivity(intent.setFlags(604012544));
      this.activity.finish();
   }

   /**
    * The whole body sits in one try block. If attribution reporting throws, the error is only
    * logged at debug level, and the post-login step is skipped as well.
    */
   @Override
   public final void onRouteHandled(Uri uri, boolean reportAttribution) {
      try {
         if(reportAttribution) {
            AppCompatActivity activity = this.activity;
            DeepLinkParams campaign = new DeepLinkParams();
            String hostPrefix = "";
            // The scheme decides how the path is recorded. http and https keep only the path. The
            // package scheme records "android" and prefixes "/host". Other or missing schemes
            // leave urlScheme unset but still prefix the host. For example, a package-scheme link
            // with host "run" and path "/start" gives urlPath "/run/start".
            switch(DeepLinkScheme.parse(activity, uri.getScheme())) {
               case HTTP:
                  campaign.urlScheme = "http";
                  break;
               case HTTPS:
                  campaign.urlScheme = "https";
                  break;
               case PACKAGE:
                  campaign.urlScheme = "android";
                  hostPrefix = TextUtils.isEmpty(uri.getHost()) ? "" : "/" + uri.getHost();
                  break;
               case OTHER:
               case NONE:
                  hostPrefix = TextUtils.isEmpty(uri.getHost()) ? "" : "/" + uri.getHost();
                  break;
               default:
                  break;
            }

            campaign.urlPath = hostPrefix + uri.getPath();
            String source;
            // Each missing UTM parameter gets a fixed default: utm_source becomes "referral",
            // utm_medium becomes "unknown", and campaign, content and term become "not_set".
            if(uri == null || (source = uri.getQueryParameter("utm_source")) == null) {
               source = "referral";
            }

            campaign.utmSource = source;
            String medium;
            if(uri == null || (medium = uri.getQueryParameter("utm_medium")) == null) {
               medium = "unknown";
            }

            campaign.utmMedium = medium;
            String campaignName;
            if(uri == null || (campaignName = uri.getQueryParameter("utm_campaign")) == null) {
               campaignName = "not_set";
            }

            campaign.utmCampaign = campaignName;
            String content;
            if(uri == null || (content = uri.getQueryParameter("utm_content")) == null) {
               content = "not_set";
            }

            campaign.utmContent = content;
            String term;
            if(uri == null || (term = uri.getQueryParameter("utm_term")) == null) {
               term = "not_set";
            }

            campaign.utmTerm = term;
            CrmManager.INSTANCE.dispatchEvent(new ExternalLinkOpenEvent(campaign), CrmProvider.ProviderType.PUSHWOOSH);
         }

         SsoSession session = SsoSession.getInstance();
         // Opens PostLoginActivity only while the activity is alive, the user is paid and
         // postLoginScreenShown is false. This method neither sets that flag nor finishes the
         // activity.
         if(this.activity != null && !this.activity.isDestroyed() && session.isPaidUser() && !session.postLoginScreenShown.get().booleanValue()) {
            Context context = this.activity;
            Intent intent = new Intent(context, PostLoginActivity.class);
            intent.setFlags(805306368);
            context.startActivity(intent);
         }
      } catch (Exception e) {
         Logger.tag("DefaultDeepLinkCallb").debug("Error while reporting event after deep link");
      }
   }
}

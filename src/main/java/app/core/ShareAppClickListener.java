/*
 * Handles a tap on one of the share-app tiles. When no host is set and the network is up, it saves
 * the user's input, records the choice, builds a SEND intent aimed at the tapped package and parks
 * it in the fragment's pendingIntent. The intent is not launched here: SharingFragment starts the
 * SharingService job and launches the parked intent when a SocialMediaPost event arrives. Offline
 * taps only show a toast. The SharingActivity navigator is notified whenever the fragment's
 * activity is a SharingActivity.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dradatro.android.common.ProjectConfiguration;

final class ShareAppClickListener implements View.OnClickListener {
    final SharingFragment sharingFragment;

    ShareAppClickListener(SharingFragment fragment) {
        this.sharingFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        // The tapped view's tag must hold a ShareTarget; its package name and priority drive the
        // rest of the method.
        ShareTarget appTag = (ShareTarget) v.getTag();
        if (this.sharingFragment.host != null) {
            SharingFragment.SharingHost host = this.sharingFragment.host;
        } else {
            // Online means an active network that is connected or connecting; a null active
            // network counts as offline.
            NetworkInfo networkInfo = ((ConnectivityManager) this.sharingFragment.getActivity().getSystemService("connectivity")).getActiveNetworkInfo();
            boolean isNetworkOnline = networkInfo != null && networkInfo.isConnectedOrConnecting();
            Uri imageUri;
            if (isNetworkOnline) {
                // Copies the typed text and the chosen feeling into sharingInfo.extras before
                // startSharing sends sharingInfo to the service.
                this.sharingFragment.saveMessageToInfo();
                Context context = this.sharingFragment.getActivity();
                // This text (user message and predefined message joined by CRLF) is replaced later
                // by SharingFragment with the text built from the server reply.
                String message = this.sharingFragment.userMessage.getText().toString() + "\r\n" + this.sharingFragment.predefinedMessage.getText().toString();
                EntryData sharingInfo = this.sharingFragment.sharingInfo;
                ImageOptions sharingOptions = this.sharingFragment.sharingOptions;
                String packageName = appTag.packageName;
                // Tracking name for well-known apps, otherwise the package itself
                String mappedName = packageName == null ? null
                        : packageName.equals("com.facebook.katana") ? "facebook"
                        : packageName.equals("com.whatsapp") ? "whatsapp"
                        : packageName.equals("com.twitter.android") ? "twitter"
                        : packageName.equals("com.google.android.apps.plus") ? "gplus"
                        : !packageName.equals("com.google.android.gm") && !packageName.equals("com.google.android.exchange")
                        ? packageName.equals("com.android.mms") ? "sms" : packageName : "mail";
                // The tracking event fires only for entries with an imageUrl; for example, the
                // package "com.google.android.gm" is reported as "mail".
                if (sharingInfo != null && sharingInfo.imageUrl != null) {
                    ProjectConfiguration.getInstance().getTrackingReporter().trackEvent(context, "social_sharing", mappedName, "share_explicit." + sharingInfo.imageUrl, null);
                }
                // Stores the priority plus 10 under a per-package key; for example, priority 3
                // saves 13 under "ShareAppUsage." followed by the package name.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("ShareAppUsage." + appTag.packageName, appTag.priority.intValue() + 10).commit();
                intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setPackage(packageName);
                String subject = sharingInfo != null && !TextUtils.isEmpty(sharingInfo.title) ? sharingInfo.title
                        : ProjectConfiguration.getInstance().getAppname(context);
                intent.putExtra("android.intent.extra.TEXT", message);
                intent.putExtra("android.intent.extra.SUBJECT", subject);
                // When hidden is set, the share carries an image: description is parsed as its
                // content URI, and that URI is granted to the target package so it can read it.
                if (sharingOptions.hidden) {
                    imageUri = Uri.parse(sharingOptions.description);
                    // Packages not containing "whatsapp" get an updatedAt query holding the
                    // current time, so each share uses a different URI string.
                    if (!packageName.contains("whatsapp")) {
                        imageUri = imageUri.buildUpon().appendQueryParameter("updatedAt", String.valueOf(System.currentTimeMillis())).build();
                    }
                    intent.setType("image/png");
                    intent.putExtra("android.intent.extra.STREAM", imageUri);
                    intent.setFlags(intent.getFlags() | 1);
                    context.grantUriPermission(packageName, imageUri, 1);
                } else {
                    intent.setType("text/plain");
                }
                intent.addFlags(268435456);
                ActivityLifecycleTracker.recordBehaviourUse(1027L);
                this.sharingFragment.loadingContainer.setVisibility(View.VISIBLE);
                this.sharingFragment.pendingIntent = intent;
                // When sharingInfo.isSelected is set, the job is started later by the ModelHolder
                // handler in SharingFragment.
                if (sharingInfo == null || !sharingInfo.isSelected) {
                    this.sharingFragment.startSharing();
                }
            } else {
                Toast.makeText(this.sharingFragment.getActivity(), AppResources.StringResources.no_network, Toast.LENGTH_SHORT).show();
            }
        }
        if (this.sharingFragment.getActivity() instanceof SharingActivity) {
            ((SharingActivity) this.sharingFragment.getActivity()).navigator.onShareAppClick();
        }
    }
}

/*
 * Points the inherited search screen at a notification-settings redirect page. It adds the session
 * uidt, the package name and the app version name as query parameters.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;

public final class NotificationSettingsFragment extends SearchFragment {
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      String uidt = SsoSession.getInstance().uidt.get();
      String packageName = this.getActivity().getApplicationInfo().packageName;
      String versionName = AppVersion.getInstance(this.getActivity()).versionName;
      Uri.Builder builder = Uri.parse("https://content.example/mobile/notification-settings/redirect.html").buildUpon();
      builder.appendQueryParameter("uidt", uidt);
      builder.appendQueryParameter("app_identifier", packageName);
      builder.appendQueryParameter("app_version", versionName);
      // These fields are set after super.onCreate, so the parent's onCreate still sees their
      // earlier values.
      this.searchUrl = builder.build().toString();
      this.searchQuery = "";
      this.isSearchEnabled = true;
   }
}

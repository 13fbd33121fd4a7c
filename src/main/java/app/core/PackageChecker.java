/*
 * Static PackageManager lookups that check whether a package is installed.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageChecker {
   public static boolean isGooglePlusInstalled(Context context) {
      PackageManager packageManager = context.getPackageManager();
      // Any exception, not only a missing package, counts as not installed here.
      try {
         packageManager.getPackageInfo("com.google.android.apps.plus", 128);
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   /** The installed package, or null when it is not installed. */
   public static PackageInfo getPackageInfo(Context context, String packageName) {
      // Only NameNotFoundException is caught here; any other exception from the lookup reaches the
      // caller.
      try {
         return context.getPackageManager().getPackageInfo(packageName, 0);
      } catch (PackageManager.NameNotFoundException e) {
         return null;
      }
   }
}

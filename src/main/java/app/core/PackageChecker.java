package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageChecker {
   /**
    * Any lookup failure, including the package being absent, returns false instead of throwing.
    */
   public static boolean isGooglePlusInstalled(Context context) {
      PackageManager packageManager = context.getPackageManager();
      try {
         packageManager.getPackageInfo("com.google.android.apps.plus", 128);
         return true;
      } catch (Exception e) {
         return false;
      }
   }
}

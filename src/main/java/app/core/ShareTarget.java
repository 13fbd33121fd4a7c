/*
 * Lists the apps that accept an ACTION_SEND intent of a given MIME type. Each resolved activity
 * becomes one ShareTarget with its icon, label, package and a usage count read from the default
 * SharedPreferences. queryShareTargets returns them sorted with higher sortKey first.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ShareTarget implements Comparable {
   /**
    * A per-package bias added to the usage count to form sortKey. +1024 keeps that package ahead
    * of an unlisted one unless the other's count is more than 1024 higher; -1024 pushes the two
    * listed packages down. For example, com.whatsapp with 3 uses sorts at 12, below an unlisted
    * app with 20 uses.
    */
   private static final HashMap<String, Integer> sharePriorities = new HashMap<String, Integer>() {
      {
         this.put("com.google.android.apps.plus", 1024);
         this.put("com.whatsapp", 9);
         this.put("com.google.android.gm", 8);
         this.put("com.google.android.talk", 7);
         this.put("com.facebook.orca", 6);
         this.put("com.skype.raider", 5);
         this.put("com.snapchat.android", 4);
         this.put("com.facebook.katana", -1024);
         this.put("com.twitter.android", -1024);
      }
   };
   public Drawable icon;
   public String label;
   public String packageName;
   public Integer priority;
   private Integer sortKey;

   private ShareTarget(int usageCount, Drawable icon, String packageName, String label) {
      this.icon = icon;
      this.packageName = packageName;
      this.label = label;
      this.priority = Integer.valueOf(usageCount);
      if(sharePriorities.containsKey(packageName)) {
         this.sortKey = Integer.valueOf(this.priority.intValue() + ((Integer)sharePriorities.get(packageName)).intValue());
      } else {
         this.sortKey = this.priority;
      }

   }

   public static List<ShareTarget> queryShareTargets(Context context, String mimeType) {
      Intent intent = new Intent("android.intent.action.SEND", null);
      PackageManager packageManager = context.getPackageManager();
      intent.setType(mimeType);
      List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
      List targets = new ArrayList<>();

      for(ResolveInfo info : resolveInfos) {
         // The usage key is "ShareAppUsage." plus the package name, with 0 when it is absent;
         // nothing here increments it.
         int usageCount = PreferenceManager.getDefaultSharedPreferences(context).getInt("ShareAppUsage." + info.activityInfo.packageName, 0);
         Drawable icon = info.loadIcon(packageManager);
         String packageName = info.activityInfo.packageName;
         String label = info.loadLabel(packageManager).toString();
         TextUtils.isEmpty(label);
         targets.add(new ShareTarget(usageCount, icon, packageName, label));
      }

      Collections.sort(targets);
      return targets;
   }

   /**
    * Compares other against this, which gives descending order. Collections.sort is stable, so
    * equal sortKeys keep the order PackageManager returned.
    */
   @Override
   public final int compareTo(Object other) {
      return ((ShareTarget)other).sortKey.compareTo(this.sortKey);
   }
}

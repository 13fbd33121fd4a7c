/*
 * Cancels alarms aimed at NotificationReceiver for one MIME type. The constructor keeps an
 * AlarmManager. cancelNotifications builds a broadcast PendingIntent with request code 0 and the
 * given type, and cancels it twice: once through a freshly fetched AlarmManager, then through the
 * stored one with the lazily created cachedIntent.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dradatro.android.common.notification.NotificationReceiver;

public final class AlarmScheduler {
   public AlarmManager alarmManager;
   public Intent cachedIntent;
   public Context context;

   public AlarmScheduler(Context context) {
      this.context = context;
      Context appContext = this.context;
      this.alarmManager = (AlarmManager)appContext.getSystemService("alarm");
   }

   public final void cancelNotifications(String type) {
      Context context = this.context;
      Intent intent = new Intent(this.context, NotificationReceiver.class);
      PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent.setType(type), 134217730);
      context = this.context;
      ((AlarmManager)context.getSystemService("alarm")).cancel(broadcast);
      if(this.cachedIntent == null) {
         this.cachedIntent = new Intent(this.context, NotificationReceiver.class);
      }

      // setType changes the shared cachedIntent itself and also clears any data URI, so the cached
      // intent keeps the last type passed in until the next call.
      Intent reusedIntent = this.cachedIntent;
      PendingIntent reusedBroadcast = PendingIntent.getBroadcast(this.context, 0, reusedIntent.setType(type), 134217730);
      this.alarmManager.cancel(reusedBroadcast);
   }
}

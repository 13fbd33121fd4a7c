/*
 * Builds a reminder notification from app resources each time its broadcast arrives and posts it
 * through NotificationManager. The notification opens the configured main activity when tapped and
 * is removed from the shade on that tap.
 */
package com.dradatro.android.common.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.dradatro.android.common.ProjectConfiguration;

import app.core.AppResources;

/**
 * Shows a workout reminder when its alarm goes off; tapping it opens the main screen.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = new Intent(context, ProjectConfiguration.getInstance().getMainActivityClass());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(AppResources.DrawableResources.ic_stat_notification)
                .setContentTitle(context.getString(AppResources.StringResources.app_name))
                .setContentText(context.getString(AppResources.StringResources.reminder_text))
                .setContentIntent(PendingIntent.getActivity(context, 0, open, 134217728))
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id comes from the intent's type, so broadcasts of the same type replace one
        // notification while different types stack; an intent without a type uses id 0.
        manager.notify(intent.getType() == null ? 0 : intent.getType().hashCode(), builder.build());
    }
}

package com.dradatro.android.common.s3.download;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

/**
 * Shows progress over a batch of files as one 0–100 bar. currentProgress is the 1-based index of
 * the active file and maxProgress is the number of files.
 */
public class ProgressBarNotification {

    private final int notificationId;
    private final NotificationCompat.Builder builder;
    private final Service service;
    private final Context context;
    private NotificationManager notificationManager;
    private volatile int currentProgress = 0;
    private volatile int maxProgress;
    private boolean started = false;

    private ProgressBarNotificationTexts texts;

    public static class ProgressBarNotificationTexts implements Parcelable {

        private String text1;
        private String text2;
        private String text3;
        private String text4;
        private String text5;
        private String text6;
        private String text7;
        private String text8;

        public ProgressBarNotificationTexts() {
        }

        public ProgressBarNotificationTexts(Parcel in) {
            text1 = in.readString();
            text2 = in.readString();
            text3 = in.readString();
            text4 = in.readString();
            text5 = in.readString();
            text6 = in.readString();
            text7 = in.readString();
            text8 = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            writeText(dest, text1);
            writeText(dest, text2);
            writeText(dest, text3);
            writeText(dest, text4);
            writeText(dest, text5);
            writeText(dest, text6);
            writeText(dest, text7);
            writeText(dest, text8);
        }

        /**
         * Null texts are written as empty strings, so after a round trip a null comes back as "".
         * All eight values are always written, in the order the Parcel constructor reads them.
         */
        private final void writeText(Parcel parcel, String text) {
            if (text == null) {
                text = "";
            }
            parcel.writeString(text);
        }

        public static final Parcelable.Creator<ProgressBarNotificationTexts> CREATOR = new ProgressBarNotificationTextsCreator();
    }

    public ProgressBarNotification(Service service, int notificationId, Class<? extends Activity> targetActivity,
            ProgressBarNotificationTexts texts) {
        this.service = service;
        // Both the builder and the PendingIntent use the application context.
        this.context = service.getApplicationContext();
        this.notificationId = notificationId;

        builder = new NotificationCompat.Builder(context);

        if (targetActivity != null) {
            Intent resultIntent = new Intent(context, targetActivity);
            // SINGLE_TOP reuses the activity if it is already on top instead of stacking another
            // instance.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
            builder.setContentIntent(contentIntent);
        }

        this.texts = texts;
        // Null texts become an empty set with every field null.
        if (this.texts == null) {
            this.texts = new ProgressBarNotificationTexts();
        }
    }

    public final void updateProgress(int currentFileProgress) {
        // No update is posted until started is set.
        if (!this.started)
            return;

        // Example: file 2 of 4 at 50% gives (2 - 1) + 0.5 = 1.5, then 1.5 / 4 * 100 = 37.5.
        // maxProgress must be above zero.
        float currentTotalProgress = (currentProgress - 1) + (currentFileProgress / 100.0f);
        currentTotalProgress = (currentTotalProgress / maxProgress) * 100f;

        // The int cast truncates, so 37.5 is shown as 37.
        builder.setProgress(100, (int) currentTotalProgress, false);
        notificationManager.notify(notificationId, builder.build());
    }

}

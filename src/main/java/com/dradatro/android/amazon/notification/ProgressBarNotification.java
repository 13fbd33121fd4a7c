/*
 * Keeps one download notification of a service up to date, from the foreground start through
 * per-file progress to an error state. startForeground must come first because it sets
 * inForeground, and setProgress does nothing without it. showError clears the flag again after
 * leaving the foreground. The file counters set by the two setters feed both the progress
 * percentage and the "n/total" text. Every update is posted under the same id, so it replaces the
 * previous one.
 */
package com.dradatro.android.amazon.notification;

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
 * The notification of a running download: file n of the total, with a progress bar over all
 * files, then the outcome.
 */
public class ProgressBarNotification {
    public final int notificationId;
    public final NotificationCompat.Builder builder;
    public final Service service;
    public final NotificationManager notificationManager;
    public final ProgressBarNotificationTexts texts;
    public boolean inForeground;
    private final Context context;
    /**
     * Counts from 1, and setProgress treats every file before this one as finished.
     */
    private volatile int currentFileNumber = 1;
    private volatile int totalFileCount = 1;

    /** The notification's texts for each state. */
    public static class ProgressBarNotificationTexts implements Parcelable {
        public String canceledTitle;
        public String canceledText;
        public String downloadingTitle;
        public String downloadingText;
        public String completeTitle;
        public String completeText;
        public String failedTitle;
        public String failedText;

        public ProgressBarNotificationTexts() {
        }

        ProgressBarNotificationTexts(Parcel in) {
            canceledTitle = in.readString();
            canceledText = in.readString();
            downloadingTitle = in.readString();
            downloadingText = in.readString();
            completeTitle = in.readString();
            completeText = in.readString();
            failedTitle = in.readString();
            failedText = in.readString();
        }

        public static String getFinishedTitle(ProgressBarNotificationTexts texts) {
            return texts.completeTitle;
        }

        public static String getFinishedText(ProgressBarNotificationTexts texts) {
            return texts.completeText;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null texts are written as empty strings, so a text unparceled through the
            // constructor above comes back as "" rather than null. The order matches the reads
            // there.
            for (String text : new String[]{canceledTitle, canceledText, downloadingTitle, downloadingText, completeTitle,
                    completeText, failedTitle, failedText}) {
                dest.writeString(text == null ? "" : text);
            }
        }

        public static final Parcelable.Creator<ProgressBarNotificationTexts> CREATOR = new Parcelable.Creator<ProgressBarNotificationTexts>() {
            @Override
            public ProgressBarNotificationTexts createFromParcel(Parcel source) {
                return new ProgressBarNotificationTexts(source);
            }

            @Override
            public ProgressBarNotificationTexts[] newArray(int size) {
                return new ProgressBarNotificationTexts[size];
            }
        };
    }

    public ProgressBarNotification(Service service, Class<? extends Activity> targetActivity, ProgressBarNotificationTexts texts) {
        this.service = service;
        this.context = service.getApplicationContext();
        this.notificationId = 4711;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.builder = new NotificationCompat.Builder(context);
        if (targetActivity != null) {
            Intent resultIntent = new Intent(context, targetActivity);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Single-top reuses the target activity when it is already on top instead of stacking
            // another copy.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, resultIntent, 0));
        }
        // A missing texts object is replaced by one whose fields are all null, so later calls
        // never dereference a null texts.
        this.texts = texts != null ? texts : new ProgressBarNotificationTexts();
    }

    public void setCurrentFileNumber(int number) {
        this.currentFileNumber = number;
    }

    public void setTotalFileCount(int count) {
        // Clamping to at least 1 keeps the division in setProgress from using zero; a count of 0
        // or -3 becomes 1.
        this.totalFileCount = Math.max(1, count);
    }

    /** Shows the download in the foreground with the given icon. */
    public void startForeground(int iconId) {
        builder.setSmallIcon(iconId).setContentTitle(texts.downloadingTitle).setContentText(texts.downloadingText)
                .setProgress(100, 0, false).setOngoing(true);
        service.startForeground(notificationId, builder.build());
        inForeground = true;
    }

    /** The progress of the current file, in percent, as part of all files. */
    public void setProgress(int currentFileProgress) {
        if (!inForeground) {
            return;
        }
        // Adds the finished files to the current file's fraction and scales by the total. For file
        // 2 of 4 at 50%, this gives (1 + 0.5) / 4 * 100 = 37.5, which the cast cuts to 37.
        float total = (currentFileNumber - 1 + currentFileProgress / 100.0f) / totalFileCount * 100f;
        builder.setProgress(100, (int) total, false);
        notificationManager.notify(notificationId, builder.build());
    }

    /** Shows the current file number. */
    public void refresh() {
        // Unlike setProgress, this posts even when the notification is not in the foreground.
        builder.setContentText(texts.downloadingText + " (" + currentFileNumber + "/" + totalFileCount + ")");
        notificationManager.notify(notificationId, builder.build());
    }

    public void showError(Exception error) {
        // A zero maximum removes the bar, and turning off ongoing lets the user dismiss the
        // failure notice.
        builder.setContentTitle(texts.failedTitle).setContentText(texts.failedText).setProgress(0, 0, false).setOngoing(false);
        service.stopForeground(true);
        // stopForeground(true) removes the foreground notification, so this notify reposts it
        // under the same id with the failure texts as an ordinary notification.
        notificationManager.notify(notificationId, builder.build());
        inForeground = false;
    }
}

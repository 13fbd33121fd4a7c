/*
 * Carries the values that one level row of the level chooser needs, as plain fields with a getter
 * and setter each. Nothing checks or links them, so the numbers stay 0 and the description and
 * image stay null until set.
 */
package com.dradatro.android.sixpack.data.container;

import android.graphics.drawable.Drawable;

/**
 * One level as the level chooser shows it.
 */
public class LevelItem {
    private int number;
    private String description;
    /**
     * The day and activity counts are set on their own, and neither is counted from the other.
     */
    private int dayCount;
    private int activityCount;
    /**
     * Kept as a ready Drawable rather than a resource id.
     */
    private Drawable imageDrawable;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(Drawable imageDrawable) {
        this.imageDrawable = imageDrawable;
    }
}

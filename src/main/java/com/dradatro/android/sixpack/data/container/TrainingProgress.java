package com.dradatro.android.sixpack.data.container;

/**
 * Where the user stands in a training plan level: the level, the day in it that comes next, how
 * many days the level has and how many pause days are left in it.
 */
public class TrainingProgress {
    private int level;
    private int nextDayInLevel;
    private int totalDaysInLevel;
    private int remainingDays;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCurrentDayInLevel() {
        return nextDayInLevel;
    }

    public void setNextDayInLevel(int nextDayInLevel) {
        this.nextDayInLevel = nextDayInLevel;
    }

    public int getTotalDaysInLevel() {
        return totalDaysInLevel;
    }

    public void setTotalDaysInLevel(int totalDaysInLevel) {
        this.totalDaysInLevel = totalDaysInLevel;
    }

    public void setRemainingDays(int remainingDays) {
        this.remainingDays = remainingDays;
    }
}

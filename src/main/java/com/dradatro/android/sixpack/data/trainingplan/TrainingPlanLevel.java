package com.dradatro.android.sixpack.data.trainingplan;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of a training plan with its days in order, as the CSV tool builds it.
 */
public class TrainingPlanLevel {
    private int level;
    private String name;
    private final List<TrainingDay> days = new ArrayList<>();

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TrainingDay> getDays() {
        return days;
    }

    public void addDay(TrainingDay day) {
        days.add(day);
    }
}

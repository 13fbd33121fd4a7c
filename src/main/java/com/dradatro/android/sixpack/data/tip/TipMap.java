package com.dradatro.android.sixpack.data.tip;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All tips of the day in order; the count matches the entries of the tip arrays.
 */
public class TipMap {
    private static final int TIP_COUNT = 12;
    private static TipMap instance;

    private final List<TipOfTheDay> tips = new ArrayList<>();

    private TipMap() {
        for (int number = 1; number <= TIP_COUNT; number++) {
            tips.add(new TipOfTheDay(number));
        }
    }

    public static synchronized TipMap getInstance() {
        if (instance == null) {
            instance = new TipMap();
        }
        return instance;
    }

    public List<TipOfTheDay> getTipList() {
        return Collections.unmodifiableList(tips);
    }

    /** The tip at the position, with its texts loaded. */
    public TipOfTheDay getTip(int position, Context context) {
        TipOfTheDay tip = tips.get(position);
        tip.loadStrings(context);
        return tip;
    }
}

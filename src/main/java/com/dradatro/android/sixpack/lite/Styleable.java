package com.dradatro.android.sixpack.lite;

/**
 * The attributes of the app's Chalet views; every field is the generated R's.
 */
public final class Styleable {
    public static final int[] ChaletTextView = R.styleable.ChaletTextView;
}

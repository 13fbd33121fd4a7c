package com.dradatro.android.common.ui;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import app.core.AppResources.LayoutRes2;

/**
 * A preference whose dialog shows a seek bar with a description; subclasses bind and persist the
 * value.
 */
public class SeekBarDialogPreference extends DialogPreference {
    public SeekBarDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(LayoutRes2.dialog_seekbar);
    }
}

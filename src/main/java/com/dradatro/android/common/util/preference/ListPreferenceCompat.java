/*
 * Extends the platform list preference so that a summary which is exactly the "%s" placeholder is
 * treated as no summary. On releases before KitKat, it also calls notifyChanged after the
 * superclass stores a value that differs from the previous one.
 */
package com.dradatro.android.common.util.preference;

import android.content.Context;
import android.os.Build;
import android.preference.ListPreference;
import android.text.TextUtils;
import android.util.AttributeSet;

public class ListPreferenceCompat extends ListPreference {

    public ListPreferenceCompat(Context context) {
        super(context);
    }

    public ListPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CharSequence getSummary() {
        CharSequence rawSummary = super.getSummary();
        if (rawSummary == null) {
            return null;
        }
        String summary = rawSummary.toString();
        // Only the bare "%s" string is dropped; a summary that has other text around the
        // placeholder is returned unchanged.
        return "%s".equals(summary) ? null : summary;
    }

    @Override
    public void setValue(String value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            super.setValue(value);
            return;
        }

        // Below KitKat the change is notified here when the value differs.
        String oldValue = getValue();
        super.setValue(value);

        if (!TextUtils.equals(value, oldValue)) {
            notifyChanged();
        }
    }
}

package app.core;

import com.dradatro.android.sixpack.lite.R;

/**
 * The layouts that the data-binding mappers register; every field is the generated R's.
 */
public final class LayoutIds {
    public static final class Layouts {
        public static final int include_toolbar_binding = R.layout.include_toolbar_binding;
    }
}

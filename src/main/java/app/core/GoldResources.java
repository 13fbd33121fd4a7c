package app.core;

import com.dradatro.android.sixpack.lite.R;

/**
 * The gold screen's resources under the groups its callers use; every field is the generated R's.
 */
public final class GoldResources {
    public static final class LayoutRes2 {
        public static final int activity_gold = R.layout.activity_gold;
    }
    public static final class IdRes {
        public static final int activity_gold_root = R.id.activity_gold_root;
        public static final int activity_gold_container = R.id.activity_gold_container;
        public static final int activity_gold_back = R.id.activity_gold_back;
    }
}

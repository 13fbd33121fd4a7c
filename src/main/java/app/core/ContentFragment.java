package app.core;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A drawer screen drawn by React; the drawer hands its back presses to React.
 */
public class ContentFragment extends Fragment {
    /** Shown until the React screen is opened. */
    View placeholderView;
    /** The React screen. */
    View contentView;
}

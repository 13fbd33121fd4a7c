package app.core;

import android.support.v4.app.Fragment;

/**
 * A drawer screen drawn by React; the drawer hands its back presses to React.
 */
public class ContentFragment extends Fragment {
}

package app.core;

import android.support.v4.app.Fragment;

/**
 * Callbacks from the editor pages: a page was attached, its value changed, or it was confirmed.
 */
public interface FragmentListener
{
	public void onFragmentAdded(Fragment fragment);
    public void onFragmentValueChanged(Fragment fragment);
    public void onEditorConfirmed();
}

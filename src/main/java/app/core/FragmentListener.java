package app.core;

import android.support.v4.app.Fragment;

/**
 * Callbacks for a fragment being added or removed, or for all fragments being cleared.
 */
public interface FragmentListener
{
	public void onFragmentAdded(Fragment fragment);
    public void onFragmentRemoved(Fragment fragment);
    public void onFragmentsCleared();
}

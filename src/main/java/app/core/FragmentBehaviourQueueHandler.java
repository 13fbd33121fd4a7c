/*
 * Queue handler tied to a fragment. Rules are shown only while the fragment is attached, has an
 * activity and is visible.
 */
package app.core;

import android.support.v4.app.Fragment;

final class FragmentBehaviourQueueHandler extends BehaviourQueueHandler {

    private Fragment fragment;

    public FragmentBehaviourQueueHandler(final Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected final boolean isUiReady() {
        return fragment != null && !fragment.isDetached() && fragment.getActivity() != null && fragment.isVisible();
    }
}

package app.core;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.sixpack.lite.R;

/**
 * After the user chose an account: go on without merging the two accounts, or ask support to
 * merge them.
 */
public final class MultiUserListFragment extends Fragment {

    public interface Callbacks {
        void onContinueWithoutMerge();

        void submitMergeTicket();
    }

    public static MultiUserListFragment newInstance(boolean useDeviceAccount) {
        MultiUserListFragment fragment = new MultiUserListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("useDeviceAccount", useDeviceAccount);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_multi_user_list, container, false);
        final Callbacks callbacks = (Callbacks) getActivity();
        root.findViewById(R.id.multi_user_continue).setOnClickListener(v -> callbacks.onContinueWithoutMerge());
        root.findViewById(R.id.multi_user_merge).setOnClickListener(v -> callbacks.submitMergeTicket());
        return root;
    }
}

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
 * Explains that this device holds another user's account and asks which account to go on with.
 */
public final class MultiUserIntroFragment extends Fragment {

    public interface Callbacks {
        void onUseDeviceAccount();

        void onUseOtherAccount();
    }

    public static MultiUserIntroFragment newInstance() {
        return new MultiUserIntroFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_multi_user_intro, container, false);
        final Callbacks callbacks = (Callbacks) getActivity();
        root.findViewById(R.id.multi_user_use_device_account).setOnClickListener(v -> callbacks.onUseDeviceAccount());
        root.findViewById(R.id.multi_user_use_other_account).setOnClickListener(v -> callbacks.onUseOtherAccount());
        return root;
    }
}

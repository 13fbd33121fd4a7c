/*
 * Base callback for a view's lifecycle and load results. Subclasses must handle show, hide, load
 * success and load failure. The attach, start, stop, destroy, resume, detach, reset and event
 * hooks are optional and do nothing by default.
 */
package app.core;

import com.facebook.ads.internal.adapters.BaseAdapter2;
import com.facebook.ads.internal.adapters.LoadedAdapter;
import com.facebook.ads.internal.adapters.NativeAdapter;

import android.view.View;

public abstract class InboxViewCallback {

    public void onAttach(View view) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onEvent(NativeAdapter event) {
    }

    public void onResume() {
    }

    public abstract void onShow();

    public abstract void onHide();

    public void onDetach() {
    }

    public abstract void onLoaded(LoadedAdapter nativeAdapter);

    public abstract void onFailed(BaseAdapter2 adError);

    public void onReset() {
    }

}

/*
 * Base for presenters that talk to their view through a ViewProxy, so view calls can be issued
 * while no real view is attached. attachView installs the real view and replays the queued actions
 * to it. detachView clears the view again. Subclasses supply release for teardown.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public abstract class BasePresenter<V extends BaseView> {
    protected final ViewProxy<V> proxy;
    protected final V view;

    public abstract void release();

    public BasePresenter(Class<? extends V> cls) {
        this.proxy = ViewProxy.createProxy(cls);
        // getView returns this proxy-provided object rather than the attached view, so every view
        // call goes through the proxy.
        this.view = (V) this.proxy.getView();
    }

    public void attachView(V v) {
        ViewProxy viewProxy = this.proxy;
        viewProxy.view = v;
        // Holding the listener lock keeps the list from changing during the replay. The index
        // advances only when an action is kept, because remove shifts the later entries down.
        synchronized (viewProxy.listeners) {
            int i = 0;
            while (i < viewProxy.listeners.size()) {
                ViewProxy.ViewAction viewAction = (ViewProxy.ViewAction) viewProxy.listeners.get(i);
                // actions that are not kept are delivered once and then dropped
                if (!viewAction.isKept()) {
                    viewProxy.listeners.remove(viewAction);
                } else {
                    i++;
                }
                viewAction.apply(v);
            }
        }
    }

    @NonNull
    @UiThread
    protected final V getView() {
        return this.view;
    }

    public final void detachView() {
        this.proxy.view = null;
    }
}

// Stand-in for React Native (a JavaScript engine and its bridge, not served): no JS runs; native
// modules are created and initialised, maps and arrays hold real values, events go nowhere.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Application application;
    private final List<ReactPackage> packages;
    private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
    private final List<NativeModule> modules = new ArrayList<>();
    private ReactApplicationContext context;
    private DefaultHardwareBackBtnHandler backButtonHandler;
    private final DevSupportManager devSupportManager = new DevSupportManager() {
        @Override
        public void handleReloadJS() {
            destroy();
            createReactContextInBackground();
        }
    };

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        backButtonHandler = handler;
    }

    /** Creates the context and its native modules at once (there is no script to load). */
    public void createReactContextInBackground() {
        context = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
        for (NativeModule module : modules) {
            module.initialize();
        }
        for (ReactInstanceEventListener listener : new ArrayList<>(listeners)) {
            listener.onReactContextInitialized(context);
        }
    }

    public ReactContext getCurrentReactContext() {
        return context;
    }

    public void destroy() {
        for (NativeModule module : modules) {
            module.onCatalystInstanceDestroy();
        }
        modules.clear();
        context = null;
    }

    /** Without a script to handle it, back goes straight to the host's default handling. */
    public void onBackPressed() {
        if (backButtonHandler != null) {
            backButtonHandler.invokeDefaultOnBackPressed();
        }
    }

    public void showDevOptionsDialog() {
    }

    public DevSupportManager getDevSupportManager() {
        return devSupportManager;
    }
}

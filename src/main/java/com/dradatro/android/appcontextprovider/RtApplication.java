package com.dradatro.android.appcontextprovider;

import android.app.Application;

/**
 * The application, reachable from code that has no context of its own.
 */
public abstract class RtApplication extends Application {

    private static volatile Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}

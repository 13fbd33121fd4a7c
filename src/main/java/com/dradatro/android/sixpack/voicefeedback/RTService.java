/*
 * Abstract base service that hands event registration to subclasses. onCreate fetches the
 * ActivityManager and then calls registerEvent, onDestroy calls unregisterEvent, and onBind hands
 * every client the same plain Binder.
 */
package com.dradatro.android.sixpack.voicefeedback;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.core.Logger;

public abstract class RTService extends Service {
    /**
     * Default for stopSelfTimeout when a subclass passes only a name.
     */
    public static final long STOP_SELF_TIMEOUT = 5000;
    private final IBinder binder = new Binder();
    protected ActivityManager am;
    private final String name;
    protected long stopSelfTimeout;

    public RTService(String name) {
        this(name, STOP_SELF_TIMEOUT);
    }

    public RTService(String name, long stopSelfTimeout) {
        this.name = name;
        this.stopSelfTimeout = stopSelfTimeout;
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        Logger.debug("sixpack", "Service " + getClass().getSimpleName() + " OnBind");
        return this.binder;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        // "activity" is the Context.ACTIVITY_SERVICE name. registerEvent runs after this line, so
        // subclasses may already use am there.
        this.am = (ActivityManager) getSystemService("activity");
        Logger.debug("sixpack", "Service" + getClass().getSimpleName() + "OnCreate");
        registerEvent();
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        // Unregistering runs after the platform teardown in super.onDestroy.
        unregisterEvent();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int startFlags, int startId) {
        // 1 is Service.START_STICKY, so the system recreates the service after killing it; the
        // intent and flags are ignored.
        return 1;
    }

    protected abstract void registerEvent();

    protected abstract void unregisterEvent();

    protected abstract boolean useWakeLock();
}

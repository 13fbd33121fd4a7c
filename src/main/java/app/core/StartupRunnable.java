/*
 * Finishes app startup off the main thread; BaseApplication.initialize starts it on a thread named
 * AppStartHandler. It schedules the RNA update service, starts Apptimize when that is deferred,
 * and reads and bumps the stored start count around handleAppStart. When enabled, it runs two
 * reflective tamper checks, then reports the app start to CRM and installs the web service
 * listeners. Any throwable ends the thread and is rethrown unchanged.
 */
package app.core;

import com.dradatro.android.content.rna.RnaUpdateService;

import android.app.Application;
import android.content.Context;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.webservice.Webservice;

final class StartupRunnable implements Runnable {

    private final BaseApplication startHandler;

    private final Application application;

    StartupRunnable(BaseApplication startHandler, Application application) {
        this.startHandler = startHandler;
        this.application = application;
    }

    @Override
    public final void run() {
        try {
            BaseApplication handler = this.startHandler;
            Application application = this.application;
            RnaUpdateService.schedule(application);
            ProjectConfiguration projectConfiguration = ProjectConfiguration.getInstance();
            // This complements the check in initialize: Apptimize is set up here only when it is
            // enabled but not needed on startup.
            if (projectConfiguration.isApptimizeEnabled() && !projectConfiguration.isApptimizeNeededOnStartup()) {
                if (ApptimizeUtil.instance == null) {
                    ApptimizeUtil.instance = new ApptimizeUtil();
                }
                ApptimizeUtil.instance.initialize(application);
            }
            // The license state is cached again, after initialize already cached it on the main
            // thread.
            Webservice.updateCachedLicenseState(projectConfiguration.isValidLicense());
            if (SettingsHolder.appPreferences == null) {
                SettingsHolder.appPreferences = new AppPreferences();
            }
            // The read and the write are separate steps, so a first run passes 0 to handleAppStart
            // and then stores 1.
            int startCount = SettingsHolder.appPreferences.appStartCount.get();
            handler.handleAppStart(application, startCount);
            int nextStart = startCount + 1;
            if (SettingsHolder.appPreferences == null) {
                SettingsHolder.appPreferences = new AppPreferences();
            }
            SettingsHolder.appPreferences.appStartCount.set(nextStart);
            if (projectConfiguration.isTamperDetectionEnabled()) {
                // both checks live in protected classes and are invoked reflectively
                int firstCheckResult;
                try {
                    Object[] args = {application};
                    // The first check's Integer result is unboxed. Any nonzero value counts as
                    // tampering, and the second check is skipped.
                    firstCheckResult = (Integer) ((Class) ProtectedClasses.load('\u882a', 4, 4))
                            .getMethod("\u02ce", Context.class).invoke(null, args);
                } catch (Throwable e) {
                    // Method.invoke wraps an exception thrown by the invoked method in
                    // InvocationTargetException, so the cause is rethrown to surface the original
                    // failure. A failure without a cause is rethrown as is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                boolean tampered;
                if (firstCheckResult != 0) {
                    tampered = true;
                } else {
                    try {
                        Object[] args = {application};
                        tampered = ((Integer) ((Class) ProtectedClasses.load('\0', 0, 4))
                                .getMethod("\u02cb", Context.class).invoke(null, args)).intValue() != 0;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                if (tampered) {
                    ProjectConfiguration.getInstance().getTrackingReporter().startSession(application);
                }
            }
            // Sent here in every case, whereas initialize sends the same event only when CRM is
            // enabled.
            CrmManager.INSTANCE.sendAttributes(new ActivityAppStartEvent(application));
            Webservice.setListeners(new DefaultRequestListener(), new DefaultResponseListener());
        } catch (Throwable t) {
            // Any throwable, checked or not, ends this thread unchanged and reaches the default
            // uncaught handler installed in initialize.
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown.
        // The RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}

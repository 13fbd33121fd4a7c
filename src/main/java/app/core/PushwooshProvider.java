/*
 * CRM provider backed by the Pushwoosh SDK. init must run before Completables that read
 * pushManager are subscribed, because they throw UninitializedPropertyAccessException while it is
 * null. The in-app user id holds the login state: it is the given id when there is one, otherwise
 * the device's hardware id. trackEvent and setUserAttributes complete only when the SDK calls
 * back, while identify and flushEvents complete as soon as their synchronous SDK calls return.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

import com.pushwoosh.Pushwoosh;
import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.inapp.PushwooshInApp;
import com.pushwoosh.notification.PushwooshNotificationSettings;

public final class PushwooshProvider implements CrmProvider {
    /**
     * Pushwoosh singleton; it is null until init, and once set, later init calls do nothing.
     */
    Pushwoosh pushManager;

    @Override
    public final CrmOperationListener getListener() {
        // This provider offers no inbox listener, so callers get null.
        return null;
    }

    @Override
    public final void init(Application app) {
        Intrinsics.checkParameterIsNotNull(app, "app");
        // First call only: get the singleton, turn on multi-notification mode, then register for
        // push notifications.
        if (!(this.pushManager != null)) {
            Pushwoosh pushwoosh = Pushwoosh.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(pushwoosh, "Pushwoosh.getInstance()");
            this.pushManager = pushwoosh;
            PushwooshNotificationSettings.setMultiNotificationMode(true);
            Pushwoosh pushwoosh2 = this.pushManager;
            if (pushwoosh2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pushManager");
            }
            pushwoosh2.registerForPushNotifications();
            return;
        }
        // Later calls only log a warning, so registration happens once per instance.
        Logger.forTag("CrmPushwooshProvider").warn("Ignoring CrmPushwooshProvider.init() as it is already initialized");
    }

    @Override
    public final Completable flushEvents() {
        Completable fromAction = Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                // Logout sets the in-app user id back to the hardware id, the same state identify
                // uses for an empty id.
                Logger.forTag("CrmPushwooshProvider").debug("Logout: User id for tracking is set to: <HWID> (not logged in)");
                PushwooshInApp instance = PushwooshInApp.getInstance();
                Pushwoosh pushwoosh = PushwooshProvider.this.pushManager;
                if (pushwoosh == null) {
                    // Throws if init has not run; inside fromAction this becomes onError.
                    Intrinsics.throwUninitializedPropertyAccessException("pushManager");
                }
                instance.setUserId(pushwoosh.getHwid());
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(fromAction, "Completable.fromAction {\u2026d(pushManager.hwid)\n    }");
        return fromAction;
    }

    @Override
    public final Completable trackEvent(AnalyticsEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Cold: every subscription posts the event again through PostEventEmitter.
        Completable create = Completable.create(new PostEventEmitter(event));
        Intrinsics.checkExpressionValueIsNotNull(create, "Completable.create { emi\u2026          }\n            }");
        return create;
    }

    @Override
    public final Completable identify(final String userIdForTracking) {
        // A null id is rejected here; an empty id means not logged in.
        Intrinsics.checkParameterIsNotNull(userIdForTracking, "userIdForTracking");
        Completable fromAction = Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                boolean hasUserId = false;
                // Example: identify("") sets the user id to the hardware id, while identify("42")
                // sets it to "42" and logs it.
                if (userIdForTracking.length() > 0) {
                    hasUserId = true;
                }
                if (!hasUserId) {
                    Logger.forTag("CrmPushwooshProvider").debug("Login: User id for tracking is set to: <HWID> (not logged in)");
                    PushwooshInApp instance = PushwooshInApp.getInstance();
                    Pushwoosh pushwoosh = PushwooshProvider.this.pushManager;
                    if (pushwoosh == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pushManager");
                    }
                    instance.setUserId(pushwoosh.getHwid());
                    return;
                }
                // This path does not read pushManager, so it does not throw before init.
                PushwooshInApp.getInstance().setUserId(userIdForTracking);
                Logger forTag = Logger.forTag("CrmPushwooshProvider");
                StringBuilder sb = new StringBuilder("Login: User id for tracking is set to: ");
                sb.append(userIdForTracking);
                forTag.debug(sb.toString());
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(fromAction, "Completable.fromAction {\u2026ger.hwid)\n        }\n    }");
        return fromAction;
    }

    @Override
    public final Completable setUserAttributes(final CrmAttributes attributes) {
        Intrinsics.checkParameterIsNotNull(attributes, "attributes");
        // Sends the attributes map as a tags bundle and waits for the SDK callback before
        // finishing the stream.
        Completable create = Completable.create(new CompletableOnSubscribe() {
            @Override
            public final void subscribe(final CompletableEmitter emitter) {
                Intrinsics.checkParameterIsNotNull(emitter, "emitter");
                Pushwoosh pushwoosh = PushwooshProvider.this.pushManager;
                if (pushwoosh == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pushManager");
                }
                // Every subscription sends the tags again.
                pushwoosh.sendTags(PushwooshTagsFactory.toTagsBundle(attributes.attributes), (Callback) new Callback<Void, PushwooshException>() {
                    @Override
                    public final void process(Result<Void, PushwooshException> result) {
                        Intrinsics.checkParameterIsNotNull(result, "result");
                        if (result.isSuccess()) {
                            Logger forTag = Logger.forTag("CrmPushwooshProvider");
                            StringBuilder sb = new StringBuilder("Attributes ");
                            sb.append(attributes.toString());
                            sb.append(" sent successfully");
                            forTag.debug(sb.toString());
                            emitter.onComplete();
                            return;
                        }
                        // The failure is logged before it is passed on; a null exception still
                        // produces an error through the generic fallback below.
                        Logger.forTag("CrmPushwooshProvider").error(result.getException(), "Exception while sending attributes! ");
                        PushwooshException exception = result.getException();
                        if (exception != null) {
                            emitter.onError((Throwable) exception);
                            return;
                        }
                        // Keeps the stream from hanging when the SDK reports a failure without an
                        // exception.
                        emitter.onError((Throwable) new Exception("Unexpected error!"));
                    }
                });
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(create, "Completable.create { emi\u2026        }\n        }\n    }");
        return create;
    }
}

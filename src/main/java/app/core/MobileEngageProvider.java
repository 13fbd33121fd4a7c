/*
 * CRM provider backed by the Mobile Engage SDK. init must run first: it sets up the SDK with the
 * configured application code and password and registers a LogListener. trackEvent, identify and
 * flushEvents return cold Completables, which do nothing until subscribed and repeat their SDK
 * call on every subscription. setUserAttributes completes at once without contacting the SDK.
 * getListener exposes a lazily created InboxProvider.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

import com.emarsys.mobileengage.MobileEngage;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MobileEngageProvider implements CrmProvider {
    /**
     * Kotlin reflection metadata for the lazily delegated inbox property.
     */
    static final KProperty[] properties = {(KProperty) Reflection.property1(new PropertyReference1Impl(
            Reflection.getOrCreateKotlinClass(MobileEngageProvider.class), "crmInbox",
            "getCrmInbox()Lcom/dradatro/android/crm/providers/CrmInbox;"))};

    /**
     * LogListener reads this as its log tag.
     */
    private String userId;

    private EmarsysConfig config;

    /**
     * Created on the first getListener call and reused after that.
     */
    private Lazy inbox$delegate = LazyKt.lazy(InboxProvider::new);

    /**
     * These static accessors let LogListener read userId and the identify action read config.
     */
    public static final String getUserId(MobileEngageProvider provider) {
        return provider.userId;
    }

    public static final EmarsysConfig getConfig(MobileEngageProvider provider) {
        return provider.config;
    }

    @Override
    public final CrmOperationListener getListener() {
        return (CrmOperationListener) inbox$delegate.getValue();
    }

    @Override
    public final void init(Application app) {
        Intrinsics.checkParameterIsNotNull(app, "app");
        // config must be non-null by now, because its application code and password are read
        // directly.
        MobileEngage.setup(app, config.applicationCode, config.applicationPassword);
        MobileEngage.setStatusListener(new LogListener(this));
    }

    @Override
    public final Completable flushEvents() {
        // Flushing means logging the user out; the shared LogoutAction does this on subscription.
        Completable fromAction = Completable.fromAction(LogoutAction.INSTANCE);
        // Kotlin null check on the built Completable; the string is only a label for the failure.
        Intrinsics.checkExpressionValueIsNotNull(fromAction, "Completable.fromAction {\u2026eEngage.appLogout()\n    }");
        return fromAction;
    }

    @Override
    public final Completable trackEvent(AnalyticsEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        Completable fromAction = Completable.fromAction(new EventAction(event));
        Intrinsics.checkExpressionValueIsNotNull(fromAction, "Completable.fromAction {\u2026ters.toStringMap())\n    }");
        return fromAction;
    }

    @Override
    public final Completable identify(final String userIdForTracking) {
        // A null id is rejected here, while an empty id is allowed and leads to an anonymous
        // login.
        Intrinsics.checkParameterIsNotNull(userIdForTracking, "userIdForTracking");
        Completable fromAction = Completable.fromAction(new Action() {
            @Override
            public final void run() {
                // Example: identify("") calls appLogin(), while identify("u1") with
                // usePrimaryContactField true calls appLogin(primary id, "u1"); when the flag is
                // false the secondary id is used.
                if (userIdForTracking.length() > 0) {
                    int contactFieldId = MobileEngageProvider.getConfig(MobileEngageProvider.this).usePrimaryContactField
                            ? ContactFieldIds.primaryContactFieldId()
                            : ContactFieldIds.secondaryContactFieldId();
                    String value = userIdForTracking;
                    if (value == null) {
                        throw new IllegalArgumentException("ContactFieldValue must not be null!");
                    }
                    MobileEngage.appLogin(contactFieldId, value);
                    return;
                }
                MobileEngage.appLogin();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(fromAction, "Completable.fromAction {\u2026ppLogin()\n        }\n    }");
        return fromAction;
    }

    @Override
    public final Completable setUserAttributes(CrmAttributes attributes) {
        Intrinsics.checkParameterIsNotNull(attributes, "attributes");
        // The attributes are accepted but not sent; the Completable completes immediately.
        Completable complete = Completable.complete();
        Intrinsics.checkExpressionValueIsNotNull(complete, "Completable.complete()");
        return complete;
    }
}

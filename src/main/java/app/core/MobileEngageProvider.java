package app.core;

import io.reactivex.Completable;
import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.os.HandlerThread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MobileEngageProvider implements CrmProvider {
    /**
     * Property metadata for the lazily created crmInbox value, which getListener reads through
     * inbox$delegate.
     */
    static final KProperty[] properties = {(KProperty) Reflection.property1(new PropertyReference1Impl(
            Reflection.getOrCreateKotlinClass(MobileEngageProvider.class), "crmInbox",
            "getCrmInbox()Lcom/dradatro/android/crm/providers/CrmInbox;"))};

    private String userId;

    private EmarsysConfig config;

    private Lazy inbox$delegate;

    /**
     * Static accessors so LogListener and the anonymous Action in identify can read these private
     * fields.
     */
    public static final String getUserId(MobileEngageProvider provider) {
        return provider.userId;
    }

    public static final EmarsysConfig getConfig(MobileEngageProvider provider) {
        return provider.config;
    }

    @Override
    public final CrmOperationListener getListener() {
        // The inbox object is created on the first call and reused after that.
        return (CrmOperationListener) inbox$delegate.getValue();
    }

    @Override
    public final void init(Application app) {
        Intrinsics.checkParameterIsNotNull(app, "app");
        MobileEngageConfig.Builder builder = new MobileEngageConfig.Builder();
        builder.application = app;
        String applicationCode = config.applicationCode;
        String applicationPassword = config.applicationPassword;
        builder.applicationCode = applicationCode;
        builder.applicationPassword = applicationPassword;
        builder.errorHandler = new DefaultErrorHandler();
        // FLAG_DEBUGGABLE of the application
        boolean debuggable = 0 != (builder.application.getApplicationInfo().flags & 2);
        // A null feature list becomes an empty array, so the enable loop below does nothing and no
        // optional module is registered.
        builder.features = builder.features == null ? new FeatureFlag[0] : builder.features;
        final MobileEngageConfig mobileEngageConfig = new MobileEngageConfig(builder.application,
                builder.applicationCode,
                builder.applicationPassword,
                builder.statusListener,
                debuggable,
                builder.notificationSettings,
                builder.errorHandler,
                builder.inAppEventHandler,
                builder.features);
        EngageLog.logMethodCall(LogTopic.MOBILE_ENGAGE, "Argument: %s", mobileEngageConfig);
        FeatureFlag[] features = mobileEngageConfig.features;
        for (FeatureFlag feature : features) {
            ModuleRegistry.enable(feature);
        }
        Engage.config = mobileEngageConfig;
        IdlingResources.enabled = mobileEngageConfig.debug;
        // The idling counter exists only in debuggable builds; LogoutAction and EventAction touch
        // it only when enabled is true, so it is never read while null.
        IdlingResources.resource = IdlingResources.enabled ? new CountingIdlingResource("mobile-engage-idling-resource") : null;
        new Bootstrap();
        HandlerThread handlerThread =
                new HandlerThread("CoreSDKHandlerThread-" + UUID.randomUUID().toString());
        handlerThread.start();
        BackgroundHandler backgroundHandler = new BackgroundHandler(handlerThread);
        Engage.backgroundHandler = backgroundHandler;
        Application application = mobileEngageConfig.application;
        // A static flag guards registration, so calling init again does not add a second lifecycle
        // callback.
        if (!ActivityTracker.registered) {
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
            ActivityTracker.registered = true;
        }
        final List<EngageModule> modules = new ArrayList<>();
        // In-app modules are added only when that feature was enabled above; otherwise the
        // dispatcher gets an empty module list.
        if (ModuleRegistry.isEnabled(Feature.IN_APP_MESSAGING)) {
            AppStartModule appStartModule =
                    new AppStartModule(new ApplicationHolder(application));
            modules.add(appStartModule);
            InAppMessagingModule inAppMessagingModule =
                    new InAppMessagingModule(Engage.backgroundHandler,
                            new WebViewHolder(),
                            new ViewFactory(),
                            new DisplayCallback(),
                            new ImageLoader(application));
            modules.add(inAppMessagingModule);
        }
        // The dispatcher must exist before RequestManager and MobileEngageCore, which both take
        // it.
        Engage.actionDispatcher = new ActionDispatcher(modules, mobileEngageConfig.applicationCode);
        RequestManager requestManager = new RequestManager(backgroundHandler,
                new RequestExecutor(application, backgroundHandler),
                new ConnectivityChecker(application),
                Engage.actionDispatcher);
        Engage.mobileEngage = new MobileEngageCore(mobileEngageConfig,
                requestManager,
                new DeviceInfo(application),
                Engage.actionDispatcher);
        Engage.inboxManager = new InboxManager(mobileEngageConfig, requestManager);
        StatusListener statusListener = new LogListener(this);
        ActionDispatcher actionDispatcher = Engage.actionDispatcher;
        EngageLog.logMethodCall(LogTopic.MOBILE_ENGAGE, "Argument: %s", statusListener);
        // The dispatcher keeps the listener only through a weak reference.
        actionDispatcher.statusListenerReference = new WeakReference<>(statusListener);
    }

    @Override
    public final Completable flushEvents() {
        // Logout runs only when the returned Completable is subscribed, not when flushEvents is
        // called.
        Completable fromAction = Completable.fromAction(LogoutAction.INSTANCE);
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
        Intrinsics.checkParameterIsNotNull(userIdForTracking, "userIdForTracking");
        Completable fromAction = Completable.fromAction(new Action() {
            @Override
            public final void run() {
                // An empty id still logs in, but with a default ContactField instead of a contact
                // id and value.
                if (userIdForTracking.length() > 0) {
                    // The config flag chooses which contact field id the user id is stored under.
                    int contactFieldId = MobileEngageProvider.getConfig(MobileEngageProvider.this).usePrimaryContactField
                            ? ContactFieldIds.primaryContactFieldId()
                            : ContactFieldIds.secondaryContactFieldId();
                    String value = userIdForTracking;
                    if (value == null) {
                        throw new IllegalArgumentException("ContactFieldValue must not be null!");
                    }
                    Engage.setContactField(new ContactField(contactFieldId, value));
                    Engage.mobileEngage.appLogin();
                    return;
                }
                Engage.setContactField(new ContactField());
                Engage.mobileEngage.appLogin();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(fromAction, "Completable.fromAction {\u2026ppLogin()\n        }\n    }");
        return fromAction;
    }

    @Override
    public final Completable setUserAttributes(CrmAttributes attributes) {
        Intrinsics.checkParameterIsNotNull(attributes, "attributes");
        // Attributes are accepted but not sent; the result completes at once.
        Completable complete = Completable.complete();
        Intrinsics.checkExpressionValueIsNotNull(complete, "Completable.complete()");
        return complete;
    }
}

/*
 * Process-wide singleton that routes CRM work to providers. initialize must run first: it stores
 * the context, builds the provider list as one PushwooshProvider, inits each provider, starts
 * automatic login handling on the session's user-state cache and identifies the current uidt on
 * every provider. Every send then goes through dispatchToProviders, which picks the providers
 * whose type matches a filter and runs a per-provider action such as EventSender,
 * EventBatchSender, AttributesSender or UidtSetter on each. Until initialize has run, the provider
 * list is null, and each dispatch or screen tag is only logged and dropped.
 */
package app.core;

import kotlin.Unit;
import rx.Subscription;
import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;
import rx.functions.Action1;
import rx.functions.Action0;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import rx.internal.util.InternalObservableUtils;
import rx.Observable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import android.app.Application;
import android.content.Context;

import app.core.CrmProvider.ProviderType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public enum CrmManager {
    INSTANCE;

    private Context context;
    /**
     * A null whitelist lets every screen name be tagged; otherwise only the names it contains are
     * tagged.
     */
    private Set<String> screenWhitelist;
    /**
     * Null until initialize. That null is what the entry points check to tell whether CRM is
     * enabled.
     */
    private List<? extends CrmProvider> providers;

    // Listener of the first provider that offers one
    public final CrmOperationListener getCurrentUser() {
        // Before initialize there are no providers and so no listener. The same null comes back
        // when no provider offers a listener.
        if (this.providers == null) {
            return null;
        }
        List<? extends CrmProvider> providerList = this.providers;
        if (providerList == null) {
            Intrinsics.throwUninitializedProperty("providers");
        }
        Collection withListener = new ArrayList<>();
        for (CrmProvider provider : providerList) {
            if (provider.getListener() != null) {
                withListener.add(provider);
            }
        }
        CrmProvider first = (CrmProvider) CollectionsKt.firstOrNull((List) withListener);
        return first == null ? null : first.getListener();
    }
    
    /**
     * Filters are OR-ed in dispatchToProviders: a provider matching any of them gets the event,
     * and every provider does when All is among them.
     */
    public final void dispatchEvent(AnalyticsEvent event, ProviderType... filters) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(filters, "filters");
        dispatchToProviders(Arrays.copyOf(filters, filters.length), new EventSender(event));
    }

    /**
     * Shortcut that sends one event to the PUSHWOOSH type only.
     */
    public static void sendEvent(CrmManager CrmManager, AnalyticsEvent event) {
        CrmManager.dispatchEvent(event, ProviderType.PUSHWOOSH);
    }


    /**
     * The whole array goes to each provider of the one filter type in a single EventBatchSender
     * call, so a provider receives all the events together.
     */
    public final void dispatchEvents(EventBase[] events, ProviderType filter)
    {
        Intrinsics.checkNotNullParameter(events, "events");
        Intrinsics.checkNotNullParameter(filter, "filter");
        dispatchToProviders(new ProviderType[]{filter}, new EventBatchSender(events));
    }


    /**
     * Batch shortcut for the PUSHWOOSH type.
     */
    public static void sendEvents(CrmManager CrmManager, EventBase[] events) {
        CrmManager.dispatchEvents(events, ProviderType.PUSHWOOSH);
    }


    /**
     * Runs block once per matching provider, on the caller's thread and in the order of the
     * provider list. Whether the work then moves to a background scheduler is up to block.
     */
    final void dispatchToProviders(ProviderType[] filter, Function1<? super CrmProvider, Unit> block) {
        if (this.providers == null) {
            String className = block.getClass().getName();
            Intrinsics.checkNotNullExpressionValue(className, "block.javaClass.name");
            Intrinsics.checkNotNullParameter(className, "$receiver");
            // Keeps only the simple class name for the log. For example, app.core.EventSender
            // becomes EventSender, and a name with no dot is used whole.
            String joinParts = StringsKt.substringAfterLast(className, ".", className);
            Logger.forTag("CrmManager").info("CRM is not enabled! " + joinParts + " won't be executed...");
            return;
        }
        List<? extends CrmProvider> providerList = this.providers;
        if (providerList == null) {
            Intrinsics.throwUninitializedProperty("providers");
        }
        // Keep the providers matched by any of the filter types
        Collection matching = new ArrayList<>();
        for (Object element : providerList) {
            CrmProvider crmProvider = (CrmProvider) element;
            Object[] types = filter;
            int length = types.length;
            int index = 0;
            boolean matches = false;
            while (true) {
                int current = index;
                if (current < length) {
                    ProviderType it = (ProviderType) types[current];
                    // All matches any provider. Other types match only when their providerClass
                    // equals the provider's exact runtime class, so a subclass does not match.
                    if (Intrinsics.areEqual(it, ProviderType.All) || Intrinsics.areEqual(it.providerClass, crmProvider.getClass())) {
                        matches = true;
                    }
                    if (matches) {
                        matching.add(element);
                        // The break stops at the first matching filter, so a provider matched by
                        // several filters is still added only once.
                        break;
                    }
                    index = current + 1;
                } else {
                    break;
                }
            }
        }
        // Matches are collected first and invoked afterwards, so block runs only after the whole
        // list has been scanned.
        for (CrmProvider crmProvider2 : (List<CrmProvider>) matching) {
            block.invoke(crmProvider2);
        }
    }
    
    
    /**
     * Screen tags go only to PUSHWOOSH providers.
     */
    public static void tagScreen(CrmManager CrmManager, String screenName) {
        ProviderType[] filter = new ProviderType[]{ProviderType.PUSHWOOSH};
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        Intrinsics.checkNotNullParameter(filter, "filter");
        // The initialization check comes first, so before initialize even an empty name gets only
        // the not-initialized warning.
        if (CrmManager.providers == null) {
            Logger.forTag("CrmManager").warn("CRM is not initialized! Screen with name " + screenName + " won't be tagged...");
            return;
        }
        CharSequence sequence = screenName;
        if (sequence == null || sequence.length() == 0) {
            Logger.forTag("CrmManager").error("Empty screen name passed! Screen open event won't be sent...");
        } else if (CrmManager.screenWhitelist == null || CrmManager.screenWhitelist.contains(screenName)) {
            Logger.forTag("CrmManager").info("Tagging screen: " + screenName);
            CrmManager.dispatchEvent(new ScreenOpenEvent(screenName), Arrays.copyOf(filter, 1));
        } else {
            Logger.forTag("CrmManager").warn("Screen with name '" + screenName + "' is not on the whitelist. It won't be tagged...");
        }
    }


    public final void initialize(Application app, BaseCrmModel crmConfig) {
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(crmConfig, "crmConfig");
        this.context = (Context) app;
        List list = Collections.singletonList(new PushwooshProvider());
        Intrinsics.checkNotNullExpressionValue(list, "java.util.Collections.singletonList(element)");
        // providers must be set before the dispatch at the end of this method; otherwise that
        // dispatch would only log that CRM is not enabled.
        this.providers = list;
        List<? extends CrmProvider> providerList = this.providers;
        if (providerList == null) {
            Intrinsics.throwUninitializedProperty("providers");
        }
        for (Object element : providerList) {
            CrmProvider it = (CrmProvider) element;
            it.init(app);
            Logger.forTag("CrmManager").info("Initialize " + it);
        }
        Logger.forTag("CrmManager").info("CrmManager initialized");
        CrmLoginHandler loginHandler = new CrmLoginHandler(app, this);
        Logger.forTag("CrmLoginHandler").info("CrmManager automatic login handling is active.");
        SsoSession user = SsoSession.getInstance();
        Intrinsics.checkNotNullExpressionValue(user, "User.get()");
        Observable userStateObservable = user.intCache.asObservable();
        Action1 onNext = new UserStateAction<>(loginHandler);
        Action1 onError = InternalObservableUtils.ERROR_NOT_IMPLEMENTED;
        Action0 onCompleted = Actions.empty();
        // Every value the user-state cache emits goes to UserStateAction. Errors are not handled
        // here and surface as OnErrorNotImplementedException.
        Subscription subscription = userStateObservable.subscribe(new ActionSubscriber(onNext, onError, onCompleted));
        // The handler's CompositeSubscription keeps this subscription together with the one-shot
        // waits that UserStateAction adds later.
        loginHandler.subscriptions.add(subscription);
        ProviderType[] filter = new ProviderType[]{ProviderType.All};
        Object uidt = SsoSession.getInstance().uidt.get();
        Intrinsics.checkNotNullExpressionValue(uidt, "User.get().uidt.get()");
        String userIdForTracking = (String) uidt;
        Intrinsics.checkNotNullParameter(userIdForTracking, "userIdForTracking");
        Function1<CrmProvider, Unit> block = new UidtSetter(userIdForTracking);
        // UidtSetter waits for each provider's identify, so initialize returns only after the
        // current uidt has been sent to every provider.
        dispatchToProviders(filter, block);
    }
    

    public final void sendAttributes(CrmAttributes attributes) {
        Intrinsics.checkNotNullParameter(attributes, "attributes");
        // An empty map is dropped here, before any provider is called.
        if (attributes.attributes.isEmpty()) {
            Logger.forTag("CrmManager").info("Attributes are empty and will be ignored");
            return;
        }
        // Attributes go to every provider, whereas the event shortcuts target only PUSHWOOSH.
        dispatchToProviders(new ProviderType[]{ProviderType.All}, new AttributesSender(attributes));
    }
}

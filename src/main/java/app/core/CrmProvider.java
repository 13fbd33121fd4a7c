package app.core;

import io.reactivex.Completable;
import kotlin.jvm.internal.Intrinsics;
import android.app.Application;


/**
 * Delegate for CRM related work, such as {@link #identify(String)}.
 */
public interface CrmProvider {

    /**
     * Defines the providers.
     */
    enum ProviderType {
        /**
         * Each constant names its implementing class; All maps to the interface itself, not to a
         * concrete provider.
         */
        PUSHWOOSH(PushwooshProvider.class),
        EMARSYS(MobileEngageProvider.class),
        All(CrmProvider.class);

        public final Class<? extends CrmProvider> providerClass;

        ProviderType(Class<? extends CrmProvider> crmProviderClass) {
            // A null class is rejected when the enum is initialised.
            Intrinsics.checkNotNull(crmProviderClass, "crmProviderClass");
            this.providerClass = crmProviderClass;
        }
    }

    /**
     * @param application The application.
     */
    void init(Application application);

    /**
     * Identifies the user.
     *
     * @param identity The user's identity.
     */
    Completable identify(String identity);

    /**
     * Tracks the given event.
     *
     * @param event The event.
     */
    Completable trackEvent(AnalyticsEvent event);

    /**
     * Sets the user attributes.
     *
     * @param attributes The user data.
     */
    Completable setUserAttributes(CrmAttributes attributes);

    Completable flushEvents();

    CrmOperationListener getListener();
}

package app.core;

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
            Checks.checkNotNull(crmProviderClass, "crmProviderClass");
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
    CrmTask identify(String identity);

    /**
     * Tracks the given event.
     *
     * @param event The event.
     */
    CrmTask trackEvent(AnalyticsEvent event);

    /**
     * Sets the user attributes.
     *
     * @param attributes The user data.
     */
    CrmTask setUserAttributes(CrmAttributes attributes);

    CrmTask flushEvents();

    CrmOperationListener getListener();
}

/*
 * Holds the state that CrmManager's automatic login handling shares between its Rx callbacks: the
 * app context, the manager, the subscriptions for pending login and registration waits, and a
 * registration flag. handleLogout sends the logout events.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import rx.subscriptions.CompositeSubscription;
import android.content.Context;

public final class CrmLoginHandler
{
    final Context context;
    final CrmManager crmManager;
    CompositeSubscription subscriptions;
    /**
     * UserStateAction sets this to true on state 4, and LoginAction clears it. While it is true,
     * LoginAction skips its login events.
     */
    boolean loginInProgress;

    public CrmLoginHandler(Context context, CrmManager crmManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(crmManager, "crmManager");
        this.context = context;
        this.crmManager = crmManager;
        this.subscriptions = new CompositeSubscription();
    }


    public static final void handleLogout(CrmLoginHandler handler) {
        Logger.forTag("CrmLoginHandler").info("CrmManager handle user logout.");
        EventBase[] logoutEvents = new EventBase[3];
        logoutEvents[0] = new LogoutEvent();
        // An empty uidt makes EventBatchSender flush the provider's events instead of identifying
        // a user.
        logoutEvents[1] = new CrmSetUserEvent("");
        UserAttributes2 userAttributes = new UserAttributes2(handler.context);
        CrmAttributes lastSwitch = new LastUserSwitchAttributes();
        Intrinsics.checkNotNullParameter(lastSwitch, "attr");
        // Because of putAll, a key present in both maps takes the last-switch value.
        userAttributes.attributes.putAll(lastSwitch.attributes);
        logoutEvents[2] = userAttributes;
        handler.crmManager.dispatchEvents(logoutEvents, CrmProvider.ProviderType.PUSHWOOSH);
        CrmManager crmManager = handler.crmManager;
        // The EMARSYS type gets only the empty-uidt event, so it flushes without the logout event
        // or attributes.
        EventBase[] events = new EventBase[]{(EventBase) new CrmSetUserEvent("")};
        CrmProvider.ProviderType filter = CrmProvider.ProviderType.EMARSYS;
        crmManager.dispatchEvents(events, filter);
    }
}

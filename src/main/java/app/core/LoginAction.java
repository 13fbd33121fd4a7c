/*
 * Runs once the user state reaches 1 after a login (state 0). It sets the session's uidt on every
 * provider. Then, unless a registration is in progress, it sends the merged user attributes and a
 * LoginEvent to the PUSHWOOSH type as one batch, and finally clears the registration flag.
 */
package app.core;

import rx.functions.Action1;
import kotlin.jvm.internal.Intrinsics;
final class LoginAction<T> implements Action1 {
    final CrmLoginHandler handler;

    LoginAction(CrmLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void call(Object obj) {
        String message = "CrmManager handle user login uidt:'" + (String) SsoSession.getInstance().uidt.get() + "'";
        Logger.forTag("CrmLoginHandler").info(message);
        CrmManager crmManager = handler.crmManager;
        Object uidt = SsoSession.getInstance().uidt.get();
        Intrinsics.checkNotNullExpressionValue(uidt, "User.get().uidt.get()");
        String userIdForTracking = (String) uidt;
        Intrinsics.checkNotNullParameter(userIdForTracking, "userIdForTracking");
        // UidtSetter blocks on each provider's identify, so the uidt is set everywhere before the
        // batch below is dispatched.
        crmManager.dispatchToProviders(new CrmProvider.ProviderType[]{CrmProvider.ProviderType.All}, new UidtSetter(userIdForTracking));
        // Right after a registration the login events are skipped
        if (!handler.loginInProgress) {
            CrmManager manager = handler.crmManager;
            EventBase[] events = new EventBase[2];
            UserAttributes2 userAttributes = new UserAttributes2(handler.context);
            CrmAttributes lastSwitch = new LastUserSwitchAttributes();
            Intrinsics.checkNotNullParameter(lastSwitch, "attr");
            userAttributes.attributes.putAll(lastSwitch.attributes);
            events[0] = userAttributes;
            events[1] = new LoginEvent();
            CrmManager.sendEvents(manager, events);
        }
        // The flag is cleared on every run, so only the first login after a registration skips its
        // events.
        handler.loginInProgress = false;
    }
}

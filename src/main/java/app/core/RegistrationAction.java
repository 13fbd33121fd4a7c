/*
 * Runs once the user state reaches 1 after a registration (state 4). It sets the session's uidt on
 * all providers, waiting for each one. Then it sends the user attributes, merged with the
 * last-switch attributes, and a RegisterEvent to the PUSHWOOSH type as one batch.
 */
package app.core;

import rx.functions.Action1;
import kotlin.jvm.internal.Intrinsics;
final class RegistrationAction<T> implements Action1 {
    final CrmLoginHandler handler;

    RegistrationAction(CrmLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void call(Object obj) {
        String message = "CrmManager handle user registration uidt:'" + (String) SsoSession.getInstance().uidt.get() + "'";
        Logger.forTag("CrmLoginHandler").info(message);
        CrmManager crmManager = handler.crmManager;
        Object uidt = SsoSession.getInstance().uidt.get();
        Intrinsics.checkNotNullExpressionValue(uidt, "User.get().uidt.get()");
        String userIdForTracking = (String) uidt;
        Intrinsics.checkNotNullParameter(userIdForTracking, "userIdForTracking");
        crmManager.dispatchToProviders(new CrmProvider.ProviderType[]{CrmProvider.ProviderType.All}, new UidtSetter(userIdForTracking));
        CrmManager manager = handler.crmManager;
        EventBase[] events = new EventBase[2];
        UserAttributes2 userAttributes = new UserAttributes2(handler.context);
        CrmAttributes lastSwitch = new LastUserSwitchAttributes();
        Intrinsics.checkNotNullParameter(lastSwitch, "attr");
        userAttributes.attributes.putAll(lastSwitch.attributes);
        events[0] = userAttributes;
        events[1] = new RegisterEvent();
        // Unlike LoginAction, this always sends its events and leaves loginInProgress as
        // UserStateAction set it; only LoginAction clears the flag.
        CrmManager.sendEvents(manager, events);
    }
}

/*
 * Turns the answer to a user-exists request into a LoginEvent2 on the owning flow's subject,
 * tagged with the flow's provider id: only a response whose exists flag is true gives USER_EXISTS,
 * while a null response or null flag gives USER_NOT_EXISTS.
 */
package app.core;

import at.dradatro.server.comm.resources.data.auth.CheckUserExistResponse;

public final class CheckUserExistsCallback implements ResultCallback2 {
    final LoginFlow flow;

    public CheckUserExistsCallback(LoginFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onSuccess(int callId, Object user) {
        CheckUserExistResponse response = (CheckUserExistResponse) user;
        if (response != null && response.getExists() != null && response.getExists()) {
            flow.eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.USER_EXISTS, flow.providerId));
        } else {
            flow.eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.USER_NOT_EXISTS, flow.providerId));
        }
    }

    @Override
    public final void onError(int callId, Exception e, String message) {
        // Failures report LOGIN_FAILED with code 1, not the flow's provider id.
        flow.eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.LOGIN_FAILED, 1));
    }
}

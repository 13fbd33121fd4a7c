package app.core;

import com.emarsys.mobileengage.MobileEngage;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
public final class InboxProvider implements CrmOperationListener {

    /**
     * Either callback may be null, which turns the matching event into a no-op.
     */
    public static class InboxResultListener implements ResultCallback3<InboxItems> {
        private Function1<? super String, Unit> successCallback;
        private Function1<? super Integer, Unit> errorCallback;

        @Override
        public void onSuccess(InboxItems result) {
            Function1<? super Integer, Unit> callback2 = errorCallback;
            if (callback2 == null) return;
            // A null result is passed on as a null count.
            callback2.invoke(result != null ? Integer.valueOf(result.count) : null);
        }

        @Override
        public void onError(Exception e) {
            Function1<? super String, Unit> callback2 = successCallback;
            if (callback2 == null) return;
            callback2.invoke(e != null ? e.getMessage() : null);
        }
    }

    @Override
    public final void onResult(InboxResultListener resultListener) {
        Intrinsics.checkParameterIsNotNull(resultListener, "listener");
        final ResultCallback3<InboxItems> resultCallback = resultListener;
        // Without a signed-in contact the listener gets an error and nothing is fetched.
        MobileEngage.fetchNotifications(new MobileEngage.InboxListener() {
            @Override
            public void onSuccess(int badgeCount) {
                resultCallback.onSuccess(new InboxItems(new ArrayList<InboxItem>(), badgeCount));
            }

            @Override
            public void onError(Exception error) {
                resultCallback.onError(error);
            }
        });
    }

    @Override
    public final void onDismissed() {
        MobileEngage.resetBadgeCount();
    }
}

/*
 * Per-provider action used by CrmManager.dispatchEvents to send a whole array of events. Each
 * event becomes one provider Completable chosen by its type: analytics events are tracked,
 * attribute sets are set on the user, and set-user events either identify or flush. The
 * Completables are merged and started on the io scheduler with no callbacks.
 */
package app.core;

import kotlin.Unit;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

final class EventBatchSender extends Lambda implements Function1 {

    final EventBase[] events;

    EventBatchSender(EventBase[] events) {
        super(1);
        this.events = events;
    }

    @Override
    public final Object invoke(Object obj) {
        CrmProvider crmProvider = (CrmProvider) obj;
        Intrinsics.checkNotNullParameter(crmProvider, "$receiver");
        Object[] items = (Object[]) events;
        Collection collection = new ArrayList<>(items.length);
        int length = items.length;
        // Each send completes even on error, so one failure does not stop the others
        for (int i = 0; i < length; i++) {
            EventBase event = (EventBase) items[i];
            Completable sending;
            if (event instanceof AnalyticsEvent) {
                Completable source = crmProvider.trackEvent((AnalyticsEvent) event);
                sending = source.onErrorComplete();
            } else if (event instanceof CrmAttributes) {
                Completable source = crmProvider.setUserAttributes((CrmAttributes) event);
                sending = source.onErrorComplete();
            } else {
                // Any other EventBase subtype throws here, on the caller's thread, before any send
                // in the batch has started.
                if (!(event instanceof CrmSetUserEvent)) {
                    throw new NoWhenBranchMatchedException();
                }
                // A non-empty uidt identifies the user, as on login. An empty one, as sent on
                // logout, flushes the provider's events instead.
                if (((CharSequence) ((CrmSetUserEvent) event).uidt).length() > 0) {
                    Completable source = crmProvider.identify(((CrmSetUserEvent) event).uidt);
                    sending = source.onErrorComplete();
                } else {
                    Completable source = crmProvider.flushEvents();
                    sending = source.onErrorComplete();
                }
            }
            collection.add(sending);
        }
        // merge subscribes to all sources together, so the sends run side by side rather than one
        // after another. Every source already completes on error, so the merged Completable ends
        // once all of them have ended.
        Completable merged = Completable.merge((Iterable) (List) collection);
        merged.subscribeOn(Schedulers.io()).subscribe();
        return Unit.INSTANCE;
    }
}

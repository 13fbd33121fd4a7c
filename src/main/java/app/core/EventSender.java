/*
 * Per-provider action built by CrmManager.dispatchEvent. For each provider that matches the
 * filters, it logs the event's name and params and starts the provider's trackEvent Completable.
 */
package app.core;

import kotlin.Unit;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
final class EventSender extends Lambda implements Function1 {

    final AnalyticsEvent event;

    EventSender(AnalyticsEvent event) {
        super(1);
        this.event = event;
    }

    @Override
    public final Object invoke(Object obj) {
        CrmProvider crmProvider = (CrmProvider) obj;
        Intrinsics.checkNotNullParameter(crmProvider, "$receiver");
        String message = "Sending event with action: '" + event.getName() + "' and params: " + event.getParams() + " to " + crmProvider;
        Logger.forTag("CrmManager").info(message);
        Completable sending = crmProvider.trackEvent(event);
        // Subscribing on the io scheduler runs the send off the caller's thread, so invoke returns
        // at once. Success is ignored, and a failure only produces EventErrorLogger's warning.
        sending.subscribeOn(Schedulers.io()).subscribe((Action) EventSentAction.INSTANCE, (Consumer) new EventErrorLogger(this, crmProvider));
        return Unit.INSTANCE;
    }
}

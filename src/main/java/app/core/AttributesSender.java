/*
 * Per-provider action that CrmManager.sendAttributes hands to dispatchToProviders. For each
 * matching provider it logs the attributes, gets the provider's setUserAttributes Completable and
 * subscribes to it on the io scheduler.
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
final class AttributesSender extends Lambda implements Function1 {

    final CrmAttributes attributes;

    AttributesSender(CrmAttributes attributes) {
        super(1);
        this.attributes = attributes;
    }

    @Override
    public final Object invoke(Object obj) {
        CrmProvider crmProvider = (CrmProvider) obj;
        Intrinsics.checkNotNullParameter(crmProvider, "$receiver");
        String message = "Sending " + String.valueOf(attributes) + " to " + crmProvider + ":\n ";
        Logger.forTag("CrmManager").info(message);
        Completable sending = crmProvider.setUserAttributes(attributes);
        // Fire-and-forget: invoke returns as soon as the subscription is made. Success does
        // nothing, and a failure is only logged by AttributesErrorLogger, which reads the
        // attributes back through this sender.
        sending.subscribeOn(Schedulers.io()).subscribe((Action) AttributesSentAction.INSTANCE, (Consumer) new AttributesErrorLogger(this, crmProvider));
        return Unit.INSTANCE;
    }
}

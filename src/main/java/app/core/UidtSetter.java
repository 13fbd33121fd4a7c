/*
 * Per-provider action that identifies the user by a uidt on one provider, waits for the result and
 * logs an error if identify fails.
 */
package app.core;

import kotlin.Unit;
import io.reactivex.Completable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
final class UidtSetter extends Lambda implements Function1 {

    final String uidt;

    UidtSetter(String str) {
        super(1);
        this.uidt = str;
    }

    @Override
    public final Object invoke(Object obj) {
        CrmProvider crmProvider = (CrmProvider) obj;
        Intrinsics.checkNotNullParameter(crmProvider, "$receiver");
        String str = "Set uidt=" + uidt + " in " + crmProvider;
        Logger.forTag("CrmManager").info(str);
        Completable identify = crmProvider.identify(uidt);
        // blockingGet waits on the calling thread until identify ends and returns its error or
        // null. As a result, dispatchToProviders identifies providers one after another.
        Throwable error = identify.blockingGet();
        if (error != null) {
            Logger.forTag("CrmManager").error(error, "Setting uidt failed in " + crmProvider);
        }
        return Unit.INSTANCE;
    }
}

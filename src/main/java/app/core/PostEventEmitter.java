/*
 * Subscription logic that posts one analytics event to Pushwoosh In-App, turning its params into a
 * tags bundle, and finishes the Completable through PostEventCallback. Every subscription posts
 * the event again.
 */
package app.core;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;
import com.pushwoosh.function.Callback;
import com.pushwoosh.inapp.PushwooshInApp;

final class PostEventEmitter implements CompletableOnSubscribe {

    final AnalyticsEvent event;

    PostEventEmitter(AnalyticsEvent event) {
        this.event = event;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        PushwooshInApp instance = PushwooshInApp.getInstance();
        // Completion is asynchronous: the emitter is signalled only when the SDK calls back.
        instance.postEvent(event.getName(), PushwooshTagsFactory.toTagsBundle(event.getParams()), (Callback) new PostEventCallback(emitter));
    }
}

/*
 * Turns the Pushwoosh result of an in-app event post into the outcome of an RxJava Completable:
 * success completes the emitter and failure errors it. Each process call sends exactly one
 * terminal signal.
 */
package app.core;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;
import com.pushwoosh.exception.PostEventException;
import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

final class PostEventCallback<T, E extends PushwooshException> implements Callback<Void, PostEventException> {

    /**
     * Emitter of the subscription that started the post.
     */
    final CompletableEmitter emitter;

    PostEventCallback(CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void process(Result<Void, PostEventException> result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        if (result.isSuccess()) {
            emitter.onComplete();
            return;
        }
        CompletableEmitter emitter = this.emitter;
        PostEventException exception = result.getException();
        if (exception != null) {
            emitter.onError((Throwable) exception);
        } else {
            // A failed result without an exception still errors the stream, using a generic
            // message, so subscribers are never left waiting.
            emitter.onError((Throwable) new Exception("Unexpected error!"));
        }
    }
}

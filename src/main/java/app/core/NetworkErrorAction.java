/*
 * Turns an Rx error into one boolean for a callback: true for socket, unknown-host or
 * socket-timeout errors, which the presenter shows as no connection, and false for anything else.
 */
package app.core;

import kotlin.Unit;
import rx.functions.Action1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class NetworkErrorAction implements Action1<Throwable> {

    private final Function1<Boolean, Unit> callback;

    public NetworkErrorAction(Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNull(callback, "callback");
        this.callback = (Function1) callback;
    }

    @Override
    public final void call(Throwable throwable) {
        Throwable throwable2 = throwable;
        Intrinsics.checkNotNull(throwable2, "throwable");
        // A ConnectException is a SocketException subclass and passes true, while an
        // IllegalStateException passes false.
        this.callback.invoke((throwable2 instanceof SocketException) || 
                        (throwable2 instanceof UnknownHostException) || 
                        (throwable2 instanceof SocketTimeoutException));
    }

}

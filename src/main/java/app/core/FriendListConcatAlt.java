package app.core;

import kotlin.collections.CollectionsKt;
import rx.functions.Func2;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reduce step for loadFriendRequests. The result is a fresh ArrayList of t1's items followed by
 * t2's. Changing it later leaves neither input list affected.
 */
final class FriendListConcatAlt<T1, T2, R> implements Func2 {
    public static final FriendListConcatAlt INSTANCE = new FriendListConcatAlt();

    FriendListConcatAlt() {
    }

    @Override
    public final Object call(Object t1, Object t2) {
        Intrinsics.checkParameterIsNotNull((List) t1, "t1");
        Intrinsics.checkParameterIsNotNull((List) t2, "t2");
        Collection plus = CollectionsKt.plus((Collection) t1, (Iterable) t2);
        Intrinsics.checkParameterIsNotNull(plus, "$receiver");
        return new ArrayList(plus);
    }
}

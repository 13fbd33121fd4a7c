/*
 * Keeps a process-wide cache of inbox notifications and fetches or dismisses them through the
 * current CRM user. fetchNotifications stores the fetched items and enables badge reset.
 * resetBadgeCount dismisses on the user's side and sets the cached count to 0. Both methods return
 * early without an active or connecting network, and all state is static and shared by every
 * caller.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

public final class NotificationHelper
{
    public static final NotificationHelper instance;
    /**
     * Set to the wall-clock time in milliseconds when a fetch starts, before any result arrives.
     */
    static long lastFetchTime;
    /**
     * Set only after a successful fetch.
     */
    private static boolean resetAllowed;
    /**
     * 60000 milliseconds, which is one minute.
     */
    static int minIntervalMs = 60000;

    public static final String getTag(){return TAG;}

    static String TAG = "EmarsysHelper";

    static InboxItems notifications;

    private NotificationHelper(){}

    public static final void allowBadgeReset(){resetAllowed = true;}

    public static final void setNotifications(InboxItems value){notifications = value;}

    static
    {

        instance = new NotificationHelper();
        TAG = "EmarsysHelper";
        minIntervalMs = 60000;
        // Starts as an empty list with a count of 0, so a fetch without a user hands back an empty
        // inbox.
        notifications = new InboxItems((List) kotlin.collections.EmptyList.INSTANCE, 0);
    }

    public static void resetBadgeCount(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();

        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()))
        {
            Logger.forTag(TAG).debug("resetBadgeCount no-network, reset denied");
            return;
        }
        // Dismisses when no fetch has succeeded yet or when unread items remain; after a
        // successful fetch with a count of 0, nothing happens. The cached items are kept and only
        // the count is set to 0.
        if (!resetAllowed || notifications.count > 0)
        {
            CrmOperationListener currentUser = CrmManager.INSTANCE.getCurrentUser();

            if (currentUser != null)
            {
                currentUser.onDismissed();
            }
            notifications = new InboxItems(notifications.items, 0);
            return;
        }
    }

    public static void fetchNotifications(Context context, final Function1<? super InboxItems, Unit> onSuccessCallback) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(onSuccessCallback, "onSuccessCallback");

        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();

        // Without a connection, neither the user nor onSuccessCallback is called.
        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()))
        {
            Logger.forTag(TAG).debug("fetchNotifications no-connection, fetch denied");
            return;
        }
        else
        {
            lastFetchTime = Long.valueOf(System.currentTimeMillis()).longValue();

            CrmOperationListener currentUser = CrmManager.INSTANCE.getCurrentUser();


            if (currentUser == null)
            {
                // Without a user, the cached notifications are handed back at once and no request
                // is made.
                onSuccessCallback.invoke(notifications);
                return;
            }

            currentUser.onResult((InboxProvider.InboxResultListener) new InboxProvider.InboxResultListener()
            {
                @Override
                public final void onSuccess(InboxItems inboxItems)
                {
                    // A null result is dropped without calling onSuccessCallback.
                    if (inboxItems == null)
                    {
                        return;
                    }

                    String tag = NotificationHelper.getTag();
                    String message = "fetchNotifications fetched " + inboxItems.count;

                    Logger.forTag(tag).debug(message);
                    NotificationHelper.setNotifications(inboxItems);
                    // The cache and the reset flag are updated before the callback, so the
                    // callback sees the new state.
                    NotificationHelper.allowBadgeReset();
                    onSuccessCallback.invoke(inboxItems);
                }

                @Override
                public final void onError(Exception it)
                {
                    String tag = NotificationHelper.getTag();
                    String errorMsg;
                    // Falls back to a fixed message when the exception or its message is null;
                    // onSuccessCallback is not called on error.
                    if (it == null || (errorMsg = it.getMessage()) == null)
                    {
                        errorMsg = "fetchNotifications onError, fetch failed";
                    }

                    Logger.forTag(tag).error(errorMsg);
                }

            });
        }
    }
}

/*
 * Checks the message inbox built on the MobileEngage library. It must be empty for a fresh
 * contact, list delivered messages with a count of unread ones, keep messages after being
 * dismissed, and fail once the contact is logged out. Messages are fed through the static queue of
 * RequestQueue2, and fetch turns the provider's callback into a return value.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.emarsys.mobileengage.MobileEngage;
import com.emarsys.mobileengage.inbox.NotificationInboxException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    /**
     * Collects whatever the listener receives, a result or an exception, so fetch can return
     * either.
     */
    private final List<Object> answers = new ArrayList<>();

    @After
    public void emptyTheInbox() {
        // The queue is static, so delivered messages would otherwise show up in the next test.
        RequestQueue2.notifications.clear();
    }

    private Object fetch() {
        answers.clear();
        new InboxProvider().onResult(new InboxProvider.InboxResultListener() {
            @Override
            public void onSuccess(InboxItems result) {
                answers.add(result);
            }

            @Override
            public void onError(Exception e) {
                answers.add(e);
            }
        });
        // The listener may be called through the main looper, so the looper is idled before
        // reading; if no callback ran, answers.get(0) throws.
        shadowOf(Looper.getMainLooper()).idle();
        return answers.get(0);
    }

    @Test
    public void theInboxListsTheServicesMessagesUntilReadAndNeedsASignedInContact() throws Exception {
        // the CRM provider's setup and login, as MobileEngageProvider makes them
        MobileEngage.setup(RuntimeEnvironment.getApplication(), "code", "password");
        MobileEngage.appLogin(3, "anna@example.org");
        assertEquals(0, ((InboxItems) fetch()).items.size());

        RequestQueue2.deliver(new JSONObject().put("id", "m1").put("title", "Welcome").put("body", "Your plan is ready")
                .put("root_params", new JSONObject().put("url", "sixpack://friends")));
        InboxItems inbox = (InboxItems) fetch();
        assertEquals("Welcome", inbox.items.get(0).title);
        assertEquals("sixpack://friends", inbox.items.get(0).rootParams.getString("url"));
        // count is the number of unread messages, kept apart from the size of items.
        assertEquals(1, inbox.count);

        // the inbox was seen: the badge goes, the message stays
        new InboxProvider().onDismissed();
        inbox = (InboxItems) fetch();
        assertEquals(0, inbox.count);
        assertEquals(1, inbox.items.size());

        MobileEngage.appLogout();
        assertTrue(fetch() instanceof NotificationInboxException);
    }
}

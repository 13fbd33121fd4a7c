/*
 * Drives the sharing service through two steps against a local backend replacement. First a
 * sharing intent for a training-plan entry makes the service fetch the share texts, which arrive
 * as a sticky SocialMediaPost event. Then a second intent, with task 2, sends those texts'
 * response back together with the entry and image options, and the service posts to Facebook. Both
 * steps finish off the calling thread. So the test polls the main looper up to 100 times, 50 ms
 * apart (about five seconds), first for the event and then for the title of notification 2049.
 */
package com.dradatro.android.common.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dradatro.android.webservice.Webservice;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.ImageOptions;
import app.core.SocialMediaPost;
import app.core.TrainingPlanEvent;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SharingServiceTest {
    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void theShareTextsArriveAndTheFacebookPostIsMadeAndReported() throws Exception {
        server = new BackendServer().start();
        Application app = RuntimeEnvironment.getApplication();
        // the Facebook helper of an earlier test's application is not this one's
        java.lang.reflect.Field facebookApp = app.core.FacebookAppHolder.class.getDeclaredField("facebookApp");
        // The field is static, so setting it with a null target clears the helper an earlier
        // application left behind; setAccessible lets reflection write it whatever its access
        // modifier.
        facebookApp.setAccessible(true);
        facebookApp.set(null, null);
        Webservice.init(app, server.url(), "secret");
        // The expiry is one hour (3,600,000 ms) from now, so the stored token has not expired
        // while the test runs.
        app.getSharedPreferences("facebook_session", Context.MODE_PRIVATE).edit().putString("facebookToken", "fb")
                .putString("facebookUserId", "12").putLong("facebookTokenExpires", System.currentTimeMillis() + 3600000L).commit();
        SharingService service = Robolectric.setupService(SharingService.class);

        TrainingPlanEvent entry = new TrainingPlanEvent(2, 3, 8, 600);
        service.onHandleIntent(SharingService.createSharingIntent(app, entry));
        SocialMediaPost texts = null;
        for (int i = 0; i < 100 && texts == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            texts = EventBus.getDefault().getStickyEvent(SocialMediaPost.class);
            Thread.sleep(50);
        }
        assertNotNull(texts);
        // The message carries the four numbers the entry was built with: 2, 3, 8 and 600.
        assertEquals("I did trainingPlan, day 3, duration 600, exercises 8, level 2", texts.message);

        ImageOptions options = new ImageOptions();
        options.looping = true;
        Intent share = new Intent(app, SharingService.class).putExtra("intent_extra_task", 2)
                .putExtra("intent_extra_sharing_data", entry).putExtra("intent_extra_sharing_options", options)
                .putExtra("intent_extra_combined_social_media_response", texts.response);
        service.onHandleIntent(share);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the progress notification is replaced by the result once the post has been answered
        String title = null;
        for (int i = 0; i < 100 && !"Sharing success".equals(title); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Notification shown = shadowOf(notifications).getNotification(2049);
            title = shown == null ? null : String.valueOf(shadowOf(shown).getContentTitle());
            Thread.sleep(50);
        }
        assertEquals("Sharing success", title);
        // The first post the backend recorded must carry the token stored in the session
        // preferences above.
        assertEquals("fb", server.facebookPosts().get(0).get("access_token").getAsString());
    }
}

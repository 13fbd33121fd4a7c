/*
 * Forwards analytics requests posted on the default EventBus to the shared AnalyticsService, but
 * only while an activity is resumed and not finishing. Each request is first added to a static
 * queue for its type, so requests posted while no activity is resumed wait there and are drained
 * later. The lifecycle callbacks drive the state: onCreate registers, onResume stores the activity
 * and flushes, onPause clears it, and onDestroy unregisters.
 */
package app.core;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityEventBridge implements ActivityCallback {
  /**
   * The queues are static and concurrent, so items left by one bridge instance are drained by
   * whichever instance flushes next.
   */
  private static final ConcurrentLinkedQueue<TextHolder> pendingEvents = new ConcurrentLinkedQueue<>();
  private static final ConcurrentLinkedQueue<AnalyticsMessage> pendingMessages = new ConcurrentLinkedQueue<>();
  private static final ConcurrentLinkedQueue<TrackingEvent> pendingTrackingEvents = new ConcurrentLinkedQueue<>();
  private WeakReference<Activity> activityRef;
  private boolean resumed;

  /**
   * Drains only when the stored activity is alive, not finishing and resumed. Otherwise messages
   * stay queued until onResume or the next message.
   */
  private void flushMessages() {
    Activity activity = activityRef != null ? activityRef.get() : null;
    if (activity == null || activity.isFinishing()) {
      return;
    }
    if (!resumed) {
      return;
    }
    while(true) {
      AnalyticsMessage poll = pendingMessages.poll();
      if (poll == null) {
        return;
      }
      if (AnalyticsHolder.instance == null) {
        AnalyticsHolder.instance = new AnalyticsHolder();
      }
      AnalyticsHolder.instance.analytics.trackLegacyEvent(poll);
    }
  }
  /**
   * Uses the same gate as flushMessages. Each queued text is passed to setUserId with the resumed
   * activity as the context.
   */
  private void flushEvents() {
    Activity activity = activityRef != null ? activityRef.get() : null;
    if (activity == null || activity.isFinishing()) {
      return;
    }
    if (!resumed) {
      return;
    }
    while(true) {
      TextHolder poll = pendingEvents.poll();
      if (poll == null) {
        return;
      }
      if (AnalyticsHolder.instance == null) {
        AnalyticsHolder.instance = new AnalyticsHolder();
      }
      AnalyticsHolder.instance.analytics.setUserId(activity, poll.text);
    }
  }

  /**
   * On register, EventBus delivers the latest sticky event of this type at once, on the main
   * thread. onResume does not drain this queue, so events queued while paused go out when the next
   * TrackingEvent arrives while resumed.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(TrackingEvent trackingEvent) {
    pendingTrackingEvents.add(trackingEvent);
    Activity activity = activityRef != null ? activityRef.get() : null;
    if (activity == null || activity.isFinishing()) {
      return;
    }
    if (!resumed) {
      return;
    }
    if (AnalyticsHolder.instance == null) {
      AnalyticsHolder.instance = new AnalyticsHolder();
    }
    AnalyticsService analyticsService = AnalyticsHolder.instance.analytics;
    while(true) {
      TrackingEvent poll = pendingTrackingEvents.poll();
      if (poll == null) {
        return;
      }
      // The long is boxed, so an event built with the two-argument constructor sends 0 rather than
      // null.
      analyticsService.trackEvent(activity, poll.category, poll.action, poll.label, Long.valueOf(poll.value));
    }
  }
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(AnalyticsMessage msg) {
    pendingMessages.add(msg);
    flushMessages();
  }
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(TextHolder holder) {
    pendingEvents.add(holder);
    flushEvents();
  }

  @Override
  public final void onDestroy(Activity activity) {
    EventBus.getDefault().unregister(this);
  }

  @Override
  public final void onStop(Activity activity) {
  }

  @Override
  public final void onResume(Activity activity) {
    activityRef = new WeakReference<>(activity);
    resumed = true;
    flushEvents();
    flushMessages();
  }

  @Override
  public final void onCreate(Activity activity) {
    // EventBus throws when the same subscriber is registered twice, so a repeated onCreate must
    // not register again.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public final void onPause(Activity activity) {
    // Clearing the reference makes every flush return early, so events arriving before the next
    // onResume are only queued.
    resumed = false;
    activityRef = null;
  }

  @Override
  public final void onStart(Activity activity) {
  }
}

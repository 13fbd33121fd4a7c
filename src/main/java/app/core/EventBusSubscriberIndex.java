package app.core;

import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent;
import com.dradatro.android.gold.events.GoldPurchasedEvent;
import com.dradatro.android.gold.events.GoldSkusChangedEvent;
import com.dradatro.android.gold.events.GoldStateChangedEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public final class EventBusSubscriberIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberIndex;

    static {
        Map hashMap = new HashMap();
        subscriberIndex = hashMap;
        // The second constructor argument true also looks up the subscriber's superclasses. In the
        // method entries, the five-argument form means priority 0 and sticky, so the last posted
        // event is delivered on register. The three-argument form means priority 0 and not sticky.
        SubscriberInfo simpleSubscriberInfo = new SimpleSubscriberInfo(GoldStateObserver.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEventMainThread", GoldStateChangedEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEventMainThread", GoldPurchasedEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onEventMainThread", GoldPurchaseVerificationDoneEvent.class, ThreadMode.MAIN, 0, true), new SubscriberMethodInfo("onEventMainThread", GoldSkusChangedEvent.class, ThreadMode.MAIN, 0, true)});
        hashMap.put(simpleSubscriberInfo.getSubscriberClass(), simpleSubscriberInfo);
        // Reassigned to the same map each time, so every entry lands in subscriberIndex.
        hashMap = subscriberIndex;
        simpleSubscriberInfo = new SimpleSubscriberInfo(GoldOfferView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEventMainThread", ProductCatalog.class, ThreadMode.MAIN, 0, true)});
        hashMap.put(simpleSubscriberInfo.getSubscriberClass(), simpleSubscriberInfo);
        hashMap = subscriberIndex;
        simpleSubscriberInfo = new SimpleSubscriberInfo(SharingFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEventMainThread", FailureReason.class, ThreadMode.MAIN, 0, true), new SubscriberMethodInfo("onEventMainThread", SocialMediaPost.class, ThreadMode.MAIN, 0, true), new SubscriberMethodInfo("onEventMainThread", ModelHolder.class, ThreadMode.MAIN, 0, true)});
        hashMap.put(simpleSubscriberInfo.getSubscriberClass(), simpleSubscriberInfo);
        hashMap = subscriberIndex;
        simpleSubscriberInfo = new SimpleSubscriberInfo(GoldPurchaseView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEventMainThread", ProductCatalog.class, ThreadMode.MAIN, 0, true)});
        hashMap.put(simpleSubscriberInfo.getSubscriberClass(), simpleSubscriberInfo);
        hashMap = subscriberIndex;
        // Must stay in step with BaseApplication.onEventMainThread(SubscriberExceptionEvent).
        simpleSubscriberInfo = new SimpleSubscriberInfo(BaseApplication.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEventMainThread", SubscriberExceptionEvent.class, ThreadMode.MAIN)});
        hashMap.put(simpleSubscriberInfo.getSubscriberClass(), simpleSubscriberInfo);
        hashMap = subscriberIndex;
        simpleSubscriberInfo = new SimpleSubscriberInfo(ActivityLifecycleTracker.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", BehaviourEvent.class, ThreadMode.MAIN)});
        hashMap.put(simpleSubscriberInfo.getSubscriberClass(), simpleSubscriberInfo);
        hashMap = subscriberIndex;
        simpleSubscriberInfo = new SimpleSubscriberInfo(MaterialDrawerActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEventMainThread", Placeholder.class, ThreadMode.MAIN)});
        hashMap.put(simpleSubscriberInfo.getSubscriberClass(), simpleSubscriberInfo);
        hashMap = subscriberIndex;
        simpleSubscriberInfo = new SimpleSubscriberInfo(GoldFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEventMainThread", ProductCatalog.class, ThreadMode.MAIN, 0, true)});
        hashMap.put(simpleSubscriberInfo.getSubscriberClass(), simpleSubscriberInfo);
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> cls) {
        SubscriberInfo subscriberInfo = (SubscriberInfo) subscriberIndex.get(cls);
        if (subscriberInfo != null) {
            return subscriberInfo;
        }
        return null;
    }
}

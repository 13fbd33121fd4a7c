package app.core;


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
        // Subscribers missing from this index, such as the gold and sharing screens, are found by
        // reflection.
        SubscriberInfo simpleSubscriberInfo;
        // Must stay in step with BaseApplication.onEventMainThread(SubscriberExceptionEvent).
        simpleSubscriberInfo = new SimpleSubscriberInfo(BaseApplication.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEventMainThread", SubscriberExceptionEvent.class, ThreadMode.MAIN)});
        hashMap.put(simpleSubscriberInfo.getSubscriberClass(), simpleSubscriberInfo);
        hashMap = subscriberIndex;
        simpleSubscriberInfo = new SimpleSubscriberInfo(MaterialDrawerActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEventMainThread", Placeholder.class, ThreadMode.MAIN)});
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

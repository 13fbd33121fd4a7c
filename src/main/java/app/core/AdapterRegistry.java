/*
 * Builds, once at class load, the set of ad adapters whose classes can be found and match the base
 * type expected for their ad format, then answers lookups from that set. The static block filters
 * AdapterInfo.getAll(). createAdapter turns a network string into an AdNetwork and reflectively
 * builds the first registered adapter for that network and format. getNetworkNames lists the
 * networks registered for a format and caches the joined string per format. The registered set is
 * private and is written only in the static block, so later calls only read it.
 */
package app.core;

import com.facebook.ads.internal.adapters.AdFormat;
import com.facebook.ads.internal.adapters.AdNetwork;
import com.facebook.ads.internal.adapters.AdapterInfo;
import com.facebook.ads.internal.adapters.BannerAdapter;
import com.facebook.ads.internal.adapters.BaseAdapter2;
import com.facebook.ads.internal.adapters.InstreamAdapter;
import com.facebook.ads.internal.adapters.InterstitialAdapter;
import com.facebook.ads.internal.adapters.NativeAdapter;
import com.facebook.ads.internal.adapters.RewardedVideoAdapter;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AdapterRegistry {
    private static final Map<AdFormat, String> nameCache = new ConcurrentHashMap();
    private static final Set<AdapterInfo> registeredAdapters = new HashSet();

    static {
        // An entry whose format has no case below leaves cls null and is skipped, so only banner,
        // interstitial, native, instream and rewarded-video adapters can be registered.
        for (AdapterInfo adapterInfo : AdapterInfo.getAll()) {
            Class cls = null;
            switch (adapterInfo.format) {
                case BANNER:
                    cls = BannerAdapter.class;
                    break;
                case INTERSTITIAL:
                    cls = InterstitialAdapter.class;
                    break;
                case NATIVE:
                    cls = NativeAdapter.class;
                    break;
                case INSTREAM:
                    cls = InstreamAdapter.class;
                    break;
                case REWARDED_VIDEO:
                    cls = RewardedVideoAdapter.class;
                    break;
                default:
                    break;
            }
            if (cls != null) {
                // A preloaded class is used when present; otherwise the class is looked up by
                // name, and a failed lookup leaves cls2 null so the entry is dropped instead of
                // failing class initialization.
                Class cls2 = adapterInfo.adapterClass;
                if (cls2 == null) {
                    try {
                        cls2 = Class.forName(adapterInfo.className);
                    } catch (ClassNotFoundException e) {
                    }
                }
                // isAssignableFrom requires the adapter class to be the format's base type or a
                // subtype, so an entry tagged BANNER whose class does not extend BannerAdapter is
                // not registered.
                if (cls2 != null && cls.isAssignableFrom(cls2)) {
                    registeredAdapters.add(adapterInfo);
                }
            }
        }
    }

    /**
     * Returns null when no registered entry matches both network and format, or when loading or
     * constructing the class throws; the exception is printed and not rethrown. Construction goes
     * through the no-argument constructor via newInstance.
     */
    private static BaseAdapter2 instantiateAdapter(AdNetwork adNetwork, AdFormat adFormat) {
        BaseAdapter2 adapter = null;
        try {
            AdapterInfo match = null;
            // HashSet iteration order is unspecified, so if several entries share a network and
            // format, which one is chosen is not fixed.
            for (AdapterInfo adapterInfo : registeredAdapters) {
                if (adapterInfo.network == adNetwork && adapterInfo.format == adFormat) {
                    match = adapterInfo;
                    break;
                }
            }
            if (match != null && registeredAdapters.contains(match)) {
                Class cls = match.adapterClass;
                adapter = (BaseAdapter2) (cls == null ? Class.forName(match.className) : cls).newInstance();
            }
            return adapter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adapter;
    }

    /**
     * A name that maps to no registered entry makes this return null.
     */
    public static BaseAdapter2 createAdapter(String str, AdFormat adFormat) {
        return instantiateAdapter(AdNetwork.fromString(str), adFormat);
    }

    /**
     * The first call for a format computes and caches the result, and later calls return the
     * cached string without rescanning; this holds because the registered set does not change
     * after class load.
     */
    public static String getNetworkNames(AdFormat adFormat) {
        if (nameCache.containsKey(adFormat)) {
            return (String) nameCache.get(adFormat);
        }
        // The set removes duplicate network names, so two banner entries for one network add one
        // name, and the join follows the set's iteration order. A format with no entries yields an
        // empty string, which is cached too.
        Set hashSet = new HashSet();
        for (AdapterInfo adapterInfo : registeredAdapters) {
            if (adapterInfo.format == adFormat) {
                hashSet.add(adapterInfo.network.toString());
            }
        }
        String names = android.text.TextUtils.join(",", hashSet);
        nameCache.put(adFormat, names);
        return names;
    }
}

/*
 * Loads one Google Mobile Ads custom template ad per unit id, one after another, and keeps them by
 * index. loadInternal builds a single PublisherAdRequest with targeting and locale data, sizes the
 * ads array to unitIds and calls loadAt(0). Each success or failure stores the ad or reports the
 * error, then calls loadAt for the next index until the array ends. getAd reads the array, so
 * slots whose load failed or has not finished are null.
 */
package app.core;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class NativeTemplateAdLoader extends AdUnitLoader {

    NativeCustomTemplateAd[] ads;
    /**
     * Holds the template id given to the constructor and passed to forCustomTemplateAd; the unit
     * ids come from unitIds.
     */
    private String adUnitId;
    private Map<String, String> customTargeting;
    private Date birthday = null;
    private int age;
    private String gender;
    private Location location = null;
    private List<String> testDevices = new ArrayList<String>();
    private String appVersion;

    public NativeTemplateAdLoader(String[] unitIds, String templateId) {
        this(unitIds, templateId, (byte) 0);
    }

    /**
     * The targeting fields are set to null or zero, so the birthday, gender, location and
     * appVersion steps in loadInternal are skipped.
     */
    private NativeTemplateAdLoader(String[] unitIds, String templateId, byte config) {
        super(unitIds);

        this.adUnitId = templateId;

        this.birthday = null;
        this.age = 0;
        this.location = null;
        this.appVersion = null;
        this.gender = null;
    }

    @Override
    protected final void loadInternal(final Context context, final AsyncAdLoader.LoadListener listener) {

        try {

            // A fresh array drops ads from any earlier load. With an empty unitIds, loadAt's
            // unitIds[0] throws and the catch below logs it, so no listener call happens.
            this.ads = new NativeCustomTemplateAd[unitIds.length];

            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();

            if (testDevices != null) {
                for (String deviceId : testDevices) {
                    builder.addTestDevice(deviceId);
                }
            }

            // Age is sent only together with a birthday.
            if (this.birthday != null) {

                builder.setBirthday(birthday);
                builder.addCustomTargeting("Age", String.valueOf(age));
            }

            if (this.gender != null) {

                // Example: "F" gives GENDER_FEMALE and Sex=female; "x" gives GENDER_UNKNOWN and no
                // Sex value.
                int s = "m".equalsIgnoreCase(gender) == true ? PublisherAdRequest.GENDER_MALE : (
                        "f".equalsIgnoreCase(gender) == true ? PublisherAdRequest.GENDER_FEMALE : PublisherAdRequest.GENDER_UNKNOWN
                );
                builder.setGender(s);

                if (s != PublisherAdRequest.GENDER_UNKNOWN) {
                    builder.addCustomTargeting("Sex", "m".equalsIgnoreCase(gender) == true ? "male" : (
                            "f".equalsIgnoreCase(gender) == true ? "female" : null)
                    );
                }
            }

            if (this.location != null) {
                builder.setLocation(location);
            }

            if (this.appVersion != null) {
                builder.addCustomTargeting("AppVersion", appVersion);
            }

            if (customTargeting != null) {
                for (Map.Entry<String, String> item : customTargeting.entrySet()) {
                    if (item.getValue() != null) {
                        builder.addCustomTargeting(item.getKey(), item.getValue());
                    }
                }
            }

            Locale locale;

            // From Android N the configuration holds a locale list, whose first entry is the
            // primary locale; older versions expose a single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            }
            else {
                locale = context.getResources().getConfiguration().locale;
            }

            String lng = locale.getLanguage().toLowerCase();

            // equals needs an exact match with zh_TW, so zh_TW gives "zh-Hant" while zh_HK stays
            // "zh".
            if (locale.equals(Locale.TRADITIONAL_CHINESE) == true) {
                lng += "-Hant";
            }

            builder.addCustomTargeting("Language", lng);

            builder.addCustomTargeting("SupportsiAd", "false");

            // The same built request is reused for every unit id.
            this.loadAt(context, 0, builder.build(), listener);
        }
        catch (Exception exc) {
            Log.e("NativeAdProvider", "advertiseInternally", exc);
        }
    }

    final void loadAt(final Context context, final int idx, final PublisherAdRequest publisherAdRequest, final AsyncAdLoader.LoadListener listener) {
        AdLoader.Builder builder = new AdLoader.Builder(context, unitIds[idx]);
        builder.forCustomTemplateAd(this.adUnitId, new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
            @Override
            public final void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) {
                // idx is captured per call, so each callback writes its own slot.
                ads[idx] = nativeCustomTemplateAd;

                if (listener != null) {
                    listener.onAdLoaded(idx);
                }

                // The next load starts only after this one finishes, so ads load strictly in
                // order; with three unit ids the calls go loadAt 0, 1, 2 whether each succeeds or
                // fails.
                if ((idx + 1) < ads.length) {
                    loadAt(context, idx + 1, publisherAdRequest, listener);
                }
            }
        }, new NativeCustomTemplateAd.OnCustomClickListener() {
            @Override
            public final void onCustomClick(NativeCustomTemplateAd nativeCustomTemplateAd, String type) {
            }
        });
        // Image assets come back as URLs instead of downloaded images.
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setReturnUrlsForImageAssets(true).build());
        builder.withAdListener(new AdListener() {
            @Override
            public final void onAdFailedToLoad(int i) {
                if (listener != null) {
                    listener.onAdLoadingError(NativeTemplateAdLoader.this, idx, i);
                }

                if ((idx + 1) < ads.length) {
                    loadAt(context, idx + 1, publisherAdRequest, listener);
                }
            }
        });
        builder.build().loadAd(publisherAdRequest);
    }

    @Override
    public final Object getAd(int pos) {

        // Returns null before any load, for an out-of-range pos, or for a slot not yet filled.
        if ((this.ads == null) || (pos >= this.ads.length) || (pos < 0)) {
            return null;
        }

        return this.ads[pos];
    }
}

/*
 * Shows a Google Mobile Ads publisher banner in a container as one link of the AdNetwork fallback
 * chain. advertise posts to the container's UI queue, where it creates the PublisherAdView with
 * the unit id and adSizes, adds it to the container and loads it. The request is built from the
 * constructor's targeting values plus a few fixed custom keys. pause, resume and destroy forward
 * to that view once it exists; failOver detaches it and passes control to the chain listener.
 */
package app.core;

import android.location.Location;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.Date;
import java.util.Map;

public final class PublisherBanner extends AdNetwork {

    /**
     * Public preset sizes for callers; this class itself requests adSizes, which defaults to a
     * standard banner.
     */
    public static final AdSize PORTRAIT_SIZE = new AdSize(320, 480);
    public static final AdSize LANDSCAPE_SIZE = new AdSize(480, 320);

    private PublisherAdView publisherAdView;
    private Map<String, String> customTargeting;

    public PublisherBanner(String unitId, Date birthday, int age, String gender, Location location, String appVersion) {
        super(unitId);

        // Field initializers below, such as birthday = null, run before this body, so these
        // assigned values are the ones kept.
        this.birthday = birthday;
        this.age = age;
        this.location = location;
        this.appVersion = appVersion;
        this.gender = gender;
    }

    @Override
    public final int getMinSdkVersion() {
        return Build.VERSION_CODES.FROYO;
    }

    @Override
    public final boolean requiresNetwork() {
        return true;
    }

    /**
     * Public and read when advertise's posted task runs, so any change must be made before then.
     */
    public AdSize[] adSizes = new AdSize[] { AdSize.BANNER };

    private Date birthday = null;
    private String gender;
    private int age;
    private Location location = null;
    private String appVersion;

    @Override
    public final void advertise(final ViewGroup containerView) {
        containerView.post(new Runnable() {
            @Override
            public final void run() {
                try {

                    // Set only in this posted task, so pause, resume and destroy find it null
                    // until the task has run.
                    PublisherBanner.this.publisherAdView = new PublisherAdView(containerView.getContext());
                    PublisherBanner.this.publisherAdView.setAdUnitId(PublisherBanner.this.adUnitId);
                    PublisherBanner.this.publisherAdView.setAdSizes(PublisherBanner.this.adSizes);

                    containerView.addView(PublisherBanner.this.publisherAdView);

                    PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();

                    if (PublisherBanner.this.birthday != null) {

                        builder.setBirthday(PublisherBanner.this.birthday);
                        // Age is sent only together with a birthday.
                        builder.addCustomTargeting("Age", String.valueOf(PublisherBanner.this.age));
                    }

                    if (PublisherBanner.this.gender != null) {

                        // Example: "M" gives GENDER_MALE and Sex=male; any value other than m or f
                        // gives GENDER_UNKNOWN and no Sex key.
                        int s = "m".equalsIgnoreCase(PublisherBanner.this.gender) == true ? PublisherAdRequest.GENDER_MALE : (
                                "f".equalsIgnoreCase(PublisherBanner.this.gender) == true ? PublisherAdRequest.GENDER_FEMALE : PublisherAdRequest.GENDER_UNKNOWN
                        );
                        builder.setGender(s);

                        if (s != PublisherAdRequest.GENDER_UNKNOWN) {
                            builder.addCustomTargeting("Sex", "m".equalsIgnoreCase(PublisherBanner.this.gender) == true ? "male" : (
                                    "f".equalsIgnoreCase(PublisherBanner.this.gender) == true ? "female" : null)
                            );
                        }
                    }

                    if (PublisherBanner.this.location != null) {
                        builder.setLocation(PublisherBanner.this.location);
                    }

                    boolean supportsFacebook = true;

                    // SupportsFBAN reports whether the mediation adapter class is in the app:
                    // without it, Class.forName throws and the value sent is "false".
                    try {
                        Class.forName("com.google.ads.mediation.facebook.FacebookAdapter");
                    }
                    catch (ClassNotFoundException ex) {
                        supportsFacebook = false;
                    }

                    if (PublisherBanner.this.appVersion != null) {
                        builder.addCustomTargeting("AppVersion", PublisherBanner.this.appVersion);
                    }
                    builder.addCustomTargeting("SupportsFBAN", String.valueOf(supportsFacebook));
                    builder.addCustomTargeting("SupportsiAd", "false");

                    if (customTargeting != null) {
                        for (Map.Entry<String, String> item : customTargeting.entrySet()) {
                            if (item.getValue() != null) {
                                builder.addCustomTargeting(item.getKey(), item.getValue());
                            }
                        }
                    }

                    PublisherBanner.this.publisherAdView.loadAd(builder.build());
                }
                catch (Exception exc) {
                    // A failure while building or loading is only logged.
                    Log.e(tag, "advertiseInternally", exc);
                }
            }
        });
    }

    @Override
    public final void destroy() {

        // A null view, before the posted task has run or after failOver, makes this a no-op.
        if (this.publisherAdView == null) {
            return;
        }

        this.publisherAdView.destroy();
        this.publisherAdView = null;
    }

    @Override
    protected final void failOver() {

        // The view is detached and the field cleared, so later pause, resume or destroy calls do
        // nothing.
        removeView2(this.publisherAdView);
        this.publisherAdView = null;

        super.failOver();
    }

    @Override
    public final void pause() {

        if (this.publisherAdView == null) {
            return;
        }

        this.publisherAdView.pause();
    }

    @Override
    public final void resume() {

        if (this.publisherAdView == null) {
            return;
        }

        this.publisherAdView.resume();
    }
}

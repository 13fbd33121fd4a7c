/*
 * Loads a Google Publisher interstitial for the ad unit given by the provider's name, building the
 * request from the birthday, age, gender, location and app version passed to the constructor, plus
 * a few fixed custom targeting keys. Load results reach the RegionalAdSelector.Listener through an
 * AdListener: success hands back this provider, and failure gives a code, a message and an
 * exception. Loading is asynchronous, so release can show the ad only after showInternal has run
 * and the load has finished.
 */
package app.core;

import android.app.Activity;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Date;
import java.util.Map;

public final class DfpInterstitialAd extends AdProvider {
    private PublisherInterstitialAd      interstitialAd;
    private       Map<String, String>    customTargeting;
    private       Date                   birthday = null;
    private       String                 gender;
    private       Location               location = null;
    private       int                    age;
    private       String                 appVersion = null;

    /**
     * name goes to AdProvider and is later used as the ad unit id. age is only sent when birthday
     * is non-null.
     */
    public DfpInterstitialAd(String name, Date birthday, int age, String gender, Location location, String appVersion) {
        super(name);
        this.birthday = birthday;
        this.age = age;
        this.location = location;
        this.appVersion = appVersion;
        this.gender = gender;
    }

    @Override
    protected final void showInternal(final Activity activity, final RegionalAdSelector.Listener listener) {
        try {
            this.interstitialAd = new PublisherInterstitialAd(activity);
            this.interstitialAd.setAdUnitId(this.name);
            this.interstitialAd.setAdListener(new AdListener() {
                @Override
                public final void onAdClosed() {
                    listener.onAdClosed();
                }

                @Override
                public final void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    String message;
                    // Codes 0 to 3 match the Mobile Ads constants for internal error, invalid
                    // request, network error and no fill. For example, 3 yields "could not load
                    // DfpInterstitialAd: 3: No fill".
                    switch (errorCode) {
                        case 0:
                            message = "Internal error";
                            break;
                        case 1:
                            message = "Invalid request";
                            break;
                        case 2:
                            message = "Network Error";
                            break;
                        case 3:
                            message = "No fill";
                            break;
                        default:
                            message = "Unknown error";
                    }

                    int code = errorCode;
                    Exception exception = new Exception("could not load DfpInterstitialAd: " + code + ": " + message);
                    listener.onError(code, message, exception);
                }

                @Override
                public final void onAdLoaded() {
                    super.onAdLoaded();
                    // Passes this provider so the listener can later call release to show the
                    // loaded ad.
                    listener.onAdLoaded(DfpInterstitialAd.this);
                }
            });

            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
            if (this.birthday != null) {
                builder.setBirthday(this.birthday);
                builder.addCustomTargeting("Age", String.valueOf(this.age));
            }

            // Gender is matched ignoring case: "m" gives 1 (male), "f" gives 2 (female), and
            // anything else gives 0 (unknown). setGender runs for any non-null gender, but "Sex"
            // is only added for the two known values.
            int gender = 0;
            if (this.gender != null) {
                String str = this.gender;
                if ("m".equalsIgnoreCase(str)) {
                    gender = 1;
                } else if ("f".equalsIgnoreCase(str)) {
                    gender = 2;
                }
                builder.setGender(gender);
                if (gender != 0) {
                    String str2 = this.gender;
                    builder.addCustomTargeting("Sex", "m".equalsIgnoreCase(str2) ? "male" : "f".equalsIgnoreCase(str2) ? "female" : null);
                }
            }

            if (this.location != null) {
                builder.setLocation(this.location);
            }

            // SupportsFBAN is "true" only when the Facebook mediation adapter class can be loaded
            // in the app.
            boolean supportsFacebook = true;
            try {
                Class.forName("com.google.ads.mediation.facebook.FacebookAdapter");
            } catch (ClassNotFoundException ignored) {
                supportsFacebook = false;
            }
            if (this.appVersion != null) {
                builder.addCustomTargeting("AppVersion", this.appVersion);
            }

            builder.addCustomTargeting("SupportsFBAN", String.valueOf(supportsFacebook));
            builder.addCustomTargeting("SupportsiAd", "false");
            // Extra targeting entries with a null value are skipped; the rest are added after the
            // fixed keys.
            if (this.customTargeting != null) {
                for (Map.Entry<String, String> entry : this.customTargeting.entrySet()) {
                    if (entry.getValue() != null) {
                        builder.addCustomTargeting(entry.getKey(), entry.getValue());
                    }
                }
            }

            this.interstitialAd.loadAd(builder.build());
        } catch (Exception e) {
            Log.e(this.tag, "advertiseInternally", e);
        }
    }

    /**
     * Shows the interstitial if it has loaded. Before loading completes, after a failed load, or
     * if showInternal never ran, the call does nothing.
     */
    @Override
    public final void release() {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }
}

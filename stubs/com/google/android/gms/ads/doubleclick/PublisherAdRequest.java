// Stand-in for the Google Mobile Ads SDK (an ad service, not served): requests are built as asked,
// and every load answers that no ad is available.
package com.google.android.gms.ads.doubleclick;

import android.location.Location;

import com.google.android.gms.ads.AdRequest;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a request keeping only copied custom targeting; test device, birthday, gender and
 * location are dropped, though the SDK's request keeps them.
 */
public final class PublisherAdRequest {
    public static final int GENDER_UNKNOWN = AdRequest.GENDER_UNKNOWN;
    public static final int GENDER_MALE = AdRequest.GENDER_MALE;
    public static final int GENDER_FEMALE = AdRequest.GENDER_FEMALE;

    final Map<String, String> customTargeting;

    private PublisherAdRequest(Map<String, String> customTargeting) {
        this.customTargeting = customTargeting;
    }

    public static final class Builder {
        private final Map<String, String> customTargeting = new HashMap<>();

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder setBirthday(Date birthday) {
            return this;
        }

        public Builder setGender(int gender) {
            return this;
        }

        public Builder setLocation(Location location) {
            return this;
        }

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(new HashMap<>(customTargeting));
        }
    }
}

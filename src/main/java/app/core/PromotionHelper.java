package app.core;

import android.content.Context;

/**
 * What is offered after a session: the upgrade screen, the other apps, or nothing; and whether
 * a promo code was redeemed.
 */
public final class PromotionHelper {

    private static PromotionHelper instance;

    private PromotionHelper() {
    }

    public static synchronized PromotionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PromotionHelper();
        }
        return instance;
    }

    /**
     * Whether the backend accepted a promo code from this user; the code is then kept.
     */
    public boolean isPromoCodeRedeemed() {
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        return !SettingsHolder.appPreferences.promoCode.get().isEmpty();
    }

    public enum PromotionType {
        GoPro, CrossPromotion, Nothing
    }
}

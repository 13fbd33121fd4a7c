package app.core;

/**
 * What is offered after a session: the upgrade screen, the other apps, or nothing.
 */
public final class PromotionHelper {

    private PromotionHelper() {
    }

    public enum PromotionType {
        GoPro, CrossPromotion, Nothing
    }
}

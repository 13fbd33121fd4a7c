/*
 * Controller behind a marketing consent screen: it reports screen views and button clicks to
 * CrmManager and sends the user's consent choice to the user endpoint. setConsent builds a
 * document holding one marketing_consent resource, with a user relationship to the SsoSession user
 * id. It posts the document on the io scheduler through UserEndpointReactiveWrapper. The outcome
 * is only logged, by PostConsentSuccessCallback or PostConsentErrorCallback, which read this
 * class's log tag. Each tracking event carries the screen tracking name and a variant built from
 * the language of the default locale.
 */
package app.core;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import com.dradatro.android.marketingconsent.MarketingConsentContract;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.users.data.consent.MarketingConsentAttributes;
import com.dradatro.android.network.users.data.consent.MarketingConsentStructure;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.schedulers.Schedulers;

public final class MarketingConsentInteractor implements MarketingConsentContract.MarketingConsentController {
    public static final Companion Companion = new Companion();
    /**
     * Read by the two post callbacks through getLogTag, so their log lines share this tag.
     */
    private static String LOG_TAG = "MarketingConsentInteractor";
    /**
     * Consent state given at construction; getConsent returns it, and setConsent does not change
     * it.
     */
    private final boolean consentGiven;
    /**
     * Sent inside the consent attributes in setConsent.
     */
    private final String endpointContext;
    private final String screenTrackingName;

    /**
     * The Kotlin checks throw at once if either string is null.
     */
    public MarketingConsentInteractor(String screenTrackingName, String endpointContext, boolean consentGiven) {
        Intrinsics.checkParameterIsNotNull(screenTrackingName, "screenTrackingName");
        Intrinsics.checkParameterIsNotNull(endpointContext, "endpointContext");
        this.screenTrackingName = screenTrackingName;
        this.endpointContext = endpointContext;
        this.consentGiven = consentGiven;
    }

    public static final String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public final Boolean getConsent() {
        return Boolean.valueOf(this.consentGiven);
    }

    /**
     * The SsoSession user id must be set. It is cast to Number and unboxed twice: once for the
     * relationship data and once for the request path.
     */
    @Override
    public final void setConsent(boolean consent) {
        MarketingConsentStructure marketingDto = new MarketingConsentStructure();
        Resource resource = new Resource();
        resource.setAttributes(new MarketingConsentAttributes(consent, this.endpointContext));
        resource.setType("marketing_consent");
        // The list holds the resource object itself, so the relationships set on the resource
        // afterwards still reach the posted document.
        marketingDto.setData(Collections.singletonList(resource));
        resource.setRelationships(new Relationships());
        // A relationship named user whose data is a single user entry with the session user id,
        // for example id "42" for user 42.
        Relationship relationship = new Relationship("user", false);
        Data userData = new Data();
        long longValue = ((Number) SsoSession.getInstance().userId.get()).longValue();
        userData.setId(String.valueOf(longValue));
        userData.setType("user");
        List singletonList = Collections.singletonList(userData);
        Intrinsics.checkExpressionValueIsNotNull(singletonList, "java.util.Collections.singletonList(element)");
        relationship.setData(singletonList);
        Relationships relationships = resource.getRelationships();
        Intrinsics.checkExpressionValueIsNotNull(relationships, "resource.relationships");
        Pair pair = new Pair("user", relationship);
        Intrinsics.checkParameterIsNotNull(pair, "pair");
        // The relationships read back from the resource receive a one-entry map from "user" to
        // this relationship.
        Map singletonMap = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        Intrinsics.checkExpressionValueIsNotNull(singletonMap, "java.util.Collections.si…(pair.first, pair.second)");
        relationships.setRelationship(singletonMap);
        String userId = String.valueOf(((Number) SsoSession.getInstance().userId.get()).longValue());
        // subscribeOn moves the request to the RxJava io scheduler. This method returns at once,
        // and the result only reaches the log through the two singleton callbacks.
        UserEndpointReactiveWrapper.getInstance().postMarketingConsent(userId, marketingDto).subscribeOn(Schedulers.io()).subscribe(PostConsentSuccessCallback.INSTANCE, PostConsentErrorCallback.INSTANCE);
    }

    /**
     * Tracks the yes button as a CtaClickEvent; for a German default locale the variant is
     * "de_default".
     */
    @Override
    public final void onPrimaryClick() {
        String screenName = this.screenTrackingName;
        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(locale.getLanguage());
        stringBuilder.append("_default");
        String variant = stringBuilder.toString();
        CrmManager.sendEvent(CrmManager.INSTANCE, new CtaClickEvent(screenName, "yes", variant));
    }

    /**
     * Tracks closing as a CtaClickEvent with the action close and the same language variant.
     */
    @Override
    public final void onClose() {
        String screenName = this.screenTrackingName;
        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(locale.getLanguage());
        stringBuilder.append("_default");
        String variant = stringBuilder.toString();
        CrmManager.sendEvent(CrmManager.INSTANCE, new CtaClickEvent(screenName, "close", variant));
    }

    /**
     * Posts a TextHolder with the screen name on the default EventBus before tracking the view as
     * an IamViewEvent.
     */
    @Override
    public final void onShow() {
        EventBus.getDefault().post(new TextHolder(this.screenTrackingName));
        String screenName = this.screenTrackingName;
        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(locale.getLanguage());
        stringBuilder.append("_default");
        String variant = stringBuilder.toString();
        CrmManager.sendEvent(CrmManager.INSTANCE, new IamViewEvent(screenName, variant));
    }

    /**
     * Tracks the not-now button as a CtaClickEvent with the action not_now.
     */
    @Override
    public final void onSecondaryClick() {
        String screenName = this.screenTrackingName;
        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(locale.getLanguage());
        stringBuilder.append("_default");
        String variant = stringBuilder.toString();
        CrmManager.sendEvent(CrmManager.INSTANCE, new CtaClickEvent(screenName, "not_now", variant));
    }

    /**
     * Empty holder exposed as the static Companion field; it has no members.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}

/*
 * Resolves data-binding classes for four login and marketing-consent layouts. Layout resource ids
 * are turned into small internal ids through INTERNAL_LAYOUT_ID_LOOKUP, and getDataBinder checks
 * the root view's tag string before it builds the binding. getLayoutId goes the other way, from
 * tag string to resource id, and convertBrIdToString names the property ids from BrIds. Both
 * consent layouts produce a MarketingConsentBinding.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

public final class LayoutBinderMapper extends BaseBinderMapper {

    /**
     * Internal ids must stay unique and non-zero. SparseIntArray.get returns
     * 0 for an unknown key, and 0 is what marks a layout this mapper does not handle.
     */
    private static final int LAYOUT_ACTIVITYLOGIN = 11;

    private static final int LAYOUT_ACTIVITYMARKETINGCONSENTCUSTOM = 12;

    private static final int LAYOUT_ACTIVITYMARKETINGCONSENTDEFAULT = 3;

    /**
     * The four internal ids 3, 6, 11 and 12 are distinct and non-zero, as the rule above requires.
     */
    private static final int LAYOUT_LOGINBUTTONS = 6;

    // Maps layout resource ids to the internal ids used by getDataBinder
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

    static {
        // Adding a layout needs only another put here, since the array grows as needed.
        INTERNAL_LAYOUT_ID_LOOKUP.put(LoginR.layout.activity_marketing_consent_default, LAYOUT_ACTIVITYMARKETINGCONSENTDEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LoginR.layout.login_buttons, LAYOUT_LOGINBUTTONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LoginR.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LoginR.layout.activity_marketing_consent_custom, LAYOUT_ACTIVITYMARKETINGCONSENTCUSTOM);
    }

    /**
     * A nested holder class, so names is filled when BrIdNames is first used, which is the first
     * convertBrIdToString call.
     */
    static final class BrIdNames {
        /**
         * Capacity 16 matches the sixteen BrIds entries.
         */
        static final SparseArray<String> names = new SparseArray<>(16);

        static {
            names.put(BrIds.allId, "_all");
            names.put(BrIds.showMandatoryLoginDescriptionId, "showMandatoryLoginDescription");
            names.put(BrIds.topTextVisibleId, "topTextVisible");
            names.put(BrIds.rowTextId, "rowText");
            names.put(BrIds.dataId, "data");
            names.put(BrIds.listenerId, "listener");
            names.put(BrIds.titleId, "title");
            names.put(BrIds.ctaClickListenerId, "ctaClickListener");
            names.put(BrIds.firstNameId, "firstName");
            names.put(BrIds.errorTextId, "errorText");
            names.put(BrIds.isErrorShownId, "isErrorShown");
            names.put(BrIds.iconDrawableId, "iconDrawable");
            names.put(BrIds.modelId, "model");
            names.put(BrIds.positionId, "position");
            names.put(BrIds.valueId, "value");
            names.put(BrIds.clickListenerId, "clickListener");
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // An unknown id returns null, because SparseArray.get yields null for a missing key.
        return BrIdNames.names.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id that isn't registered looks up as 0, matches no case, and falls through to
        // return null.
        switch (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)) {
            case LAYOUT_ACTIVITYLOGIN: {
                // In every case, the tag must equal the layout path with the suffix _0. A null tag
                // throws RuntimeException, and any other wrong value throws
                // IllegalArgumentException naming the layout.
                final Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_login_0".equals(tag)) {
                    return new LoginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYMARKETINGCONSENTCUSTOM: {
                final Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_marketing_consent_custom_0".equals(tag)) {
                    return new MarketingConsentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_marketing_consent_custom is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYMARKETINGCONSENTDEFAULT: {
                final Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_marketing_consent_default_0".equals(tag)) {
                    // The default layout builds the same MarketingConsentBinding class as the
                    // custom one; only the expected tag differs.
                    return new MarketingConsentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_marketing_consent_default is invalid. Received: " + tag);
            }
            case LAYOUT_LOGINBUTTONS: {
                final Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/login_buttons_0".equals(tag)) {
                    return new LoginButtonsBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for login_buttons is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The multi-root variant never returns a binding; for a registered layout it only checks
        // that the first view has a tag.
        if(views == null || views.length == 0) {
            return null;
        }
        // The > 0 test works as a registration check only because internal ids are never zero.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // A switch on a String compares with equals, so the tag must match exactly; for example,
        // "layout/login_buttons_0" yields LoginR.layout.login_buttons.
        switch (tag) {
            case "layout/login_buttons_0" : {
                return LoginR.layout.login_buttons;
            }
            case "layout/activity_login_0" : {
                return LoginR.layout.activity_login;
            }
            case "layout/activity_marketing_consent_default_0" : {
                return LoginR.layout.activity_marketing_consent_default;
            }
            case "layout/activity_marketing_consent_custom_0" : {
                return LoginR.layout.activity_marketing_consent_custom;
            }
        }
        return 0;
    }
}

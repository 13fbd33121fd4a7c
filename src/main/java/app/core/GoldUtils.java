/*
 * Gold-feature helpers that parse the bundled section metadata JSON into a product catalog, build
 * intents for the gold screens and normalise purchase SKUs. They also apply the server's
 * subscription list to the gold state and check for the Play Store by its signing certificate.
 * readMetadataResource supplies the text that parseMetadata turns into groups with features and
 * region-filtered benefits. The group containing this app is moved to the front of that catalog.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Parcelable;
import android.util.Base64;

import at.dradatro.server.comm.resources.data.apps.MeResponse;
import at.dradatro.server.comm.resources.data.user.SubscriptionData;

import com.dradatro.android.common.ProjectConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoldUtils {
    /**
     * Any missing key or wrong type raises JSONException and returns null for the whole catalog,
     * so one bad section discards everything. Each group is put both in the name map and in the
     * list; a repeated section key replaces the map entry but adds a second list entry.
     */
    public static ProductCatalog parseMetadata(String source, Context context) {
        ProductCatalog catalog;
        try {
            JSONObject root = new JSONObject(source);
            catalog = new ProductCatalog(root.getInt("version"));

            JSONArray sections = root.getJSONArray("sections");
            for (int i = 0; i < sections.length(); i++) {
                JSONObject section = sections.getJSONObject(i);
                String key = section.getString("key");

                ProductGroup productGroup = new ProductGroup(key, section.getString("displayName"), section.getInt("sortOrder"), context);

                // parse platforms
                JSONArray appKeys = section.getJSONArray("appKeys");
                for (int j = 0; j < appKeys.length(); j++) {
                    JSONObject p = appKeys.getJSONObject(j);

                    // Only the first entry whose platform is android is read, and the break below
                    // skips later ones. A section without such an entry gets no features and ends
                    // up not visible.
                    if (!p.getString("platform").equals("android"))
                        continue;

                    // parse "features" of the first android entry
                    JSONArray values = p.getJSONArray("values"); // android values
                    for (int k = 0; k < values.length(); k++) {
                        JSONObject productValue = values.getJSONObject(k);

                        String package1 = productValue.getString("id");

                        // linkToStore is false when absent, while launchPriority is required.
                        boolean linkToStore = productValue.has("linkToStore") && productValue.getBoolean("linkToStore");

                        final int priority = productValue.getInt("launchPriority");
                        ProductGroup.GroupItem groupItem = new ProductGroup.GroupItem(package1, priority, linkToStore);
                        productGroup.features.add(groupItem);
                    }

                    break;
                }

                // parse benefits
                // Country filtering
                JSONArray benefits = section.getJSONArray("benefits");
                for (int j = 0; j < benefits.length(); j++) {
                    JSONObject benefitObject = benefits.getJSONObject(j);

                    List<String> validRegions = null;
                    if (benefitObject.has("validRegions")) {
                        // benefit has valid region codes...
                        JSONArray validRegionsJsonArray = benefitObject.getJSONArray("validRegions");
                        // Region codes are lower-cased with the US locale to match the lower-cased
                        // session country code regardless of case.
                        validRegions = new ArrayList<>();
                        for (int z = 0; z < validRegionsJsonArray.length(); z++) {
                            // lower case...
                            validRegions.add(validRegionsJsonArray.getString(z).toLowerCase(Locale.US));
                        }
                    }

                    GoldBenefit benefit = new GoldBenefit(benefitObject.getString("key"), key, benefitObject.getInt("sortOrder"), validRegions, context);
                    // only add benefit, if valid in current region. Else just ignore it / skip it.
                    if (benefit.products != null) {
                        String countryCode = SsoSession.getInstance().countryCode.get().toLowerCase(Locale.US);
                        if (benefit.products.contains(countryCode)) {
                            // add benefit to group
                            productGroup.products.add(benefit);
                        }
                    } else {
                        // add benefit to group
                        productGroup.products.add(benefit);
                    }
                }

                // add that group
                catalog.groupsByName.put(productGroup.name, productGroup);
                catalog.groups.add(productGroup);
            }
        } catch (JSONException e) {
            return null;
        }

        // set visibility & unlock the group that contains this app
        ProductGroup deadline = null;
        String pkgName = context.getPackageName();
        // Sorting uses the groups' own ordering; each group's products are sorted inside the loop.
        Collections.sort(catalog.groups);
        for (ProductGroup item : catalog.groups) {

            Collections.sort(item.products);
            // Only the first group in sorted order that lists this app's package is unlocked;
            // later matches stay locked.
            if (deadline == null) {
                for (ProductGroup.GroupItem item1 : item.features) {
                    if (item1.packageName.equals(pkgName)) {
                        deadline = item;
                        item.isUnlocked = true;
                        break;
                    }
                }
            }

            // A group is visible exactly when it has at least one feature, whether unlocked or
            // not.
            item.isVisible = !item.features.isEmpty();
        }
        // The unlocked group is taken out and reinserted at index 0 so it leads the list; the rest
        // keep their sorted order.
        if (deadline != null) {
            catalog.groupsByName.remove(deadline);
            catalog.groups.remove(deadline);

            // move deadline to beginning of list
            catalog.groupsByName.put(deadline.name, deadline);
            catalog.groups.add(0, deadline);
        }
        return catalog;
    }


    /**
     * Lines are appended without separators, which JSON parsing tolerates, and a read error
     * returns null. Closing the reader in finally also closes the raw stream; a failure to close
     * is ignored.
     */
    public static String readMetadataResource(Context context) {
        InputStream inputStream = context.getResources().openRawResource(AppResources.raw.goldsections_metadata);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader br = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder();

        try {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                inputStreamReader.close();
            } catch (IOException e) {
            }
        }
    }


    /**
     * hasOkButton is sent under the showMoreButton key; the button text and the secondary action
     * are sent as null.
     */
    public static void startInfoActivity(Context context, String title, String desc, boolean hasOkButton) {
        Intent intent = new Intent(context, GoldWelcomeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("okButtonText", (String) null);
        intent.putExtra("showMoreButton", hasOkButton);
        intent.putExtra("secondaryActionText", (String) null);
        intent.putExtra("secondaryActionIntent", (Parcelable) null);
        context.startActivity(intent);
    }

    /**
     * source and topic become the callingScreen and trigger extras, next to the default fragment
     * arguments.
     */
    public static Intent createPurchaseIntent(Context context, String source, String topic) {
        Intent intent = new Intent(context, GoldActivity.class);
        intent.putExtra("args", GoldFragment.createDefaultArguments());
        intent.putExtra("callingScreen", source);
        intent.putExtra("trigger", topic);
        return intent;
    }

    /** Opens the gold screen as a gold link does: with the purchase of a year or a month when asked. */
    public static Intent createPurchaseIntent(Context context, boolean showPurchaseDialog, boolean isYearPurchase) {
        Bundle link = new Bundle();
        link.putBoolean("showPurchaseDialog", showPurchaseDialog);
        link.putBoolean("isYearPurchase", isYearPurchase);
        return new Intent(context, GoldActivity.class).putExtra("argsDeepLink", link);
    }

    /**
     * Returns the SKU unchanged unless it starts with this app's package name. Otherwise it drops
     * the name plus one separator character and prefixes the target branch, PRO or Lite, and an
     * underscore. For example, with package a.b, SKU a.b.gold_1y becomes the branch followed by
     * Lite_gold_1y on a non-pro build.
     */
    public static String buildAppBranchSku(Context context, String sku) {
        String pkgName = context.getPackageName();
        String skuWithoutPackagePrefix = null;

        if (sku.startsWith(pkgName)) {
            skuWithoutPackagePrefix = sku.substring(pkgName.length() + 1);
        } else {
            return sku;
        }

        return ProjectConfiguration.getInstance().getTargetAppBranch() + (ProjectConfiguration.getInstance().isPro() ? "PRO" : "Lite") + "_" + skuWithoutPackagePrefix;
    }

    /**
     * The first non-null, active subscription with plan gold and a status other than trial is
     * stored and turns the gold flag on. If none matches, or the list is null or empty, the stored
     * subscription is cleared and the flag set false. The flag posts its event only when its value
     * differs.
     */
    private static void applySubscriptions(List<SubscriptionData> subscriptions) {
        SubscriptionData currentSubscription = null;
        if (subscriptions != null && !subscriptions.isEmpty()) {
            Iterator iter = subscriptions.iterator();

            while (iter.hasNext()) {
                SubscriptionData data = (SubscriptionData) iter.next();
                if (data != null && data.getActive() && "gold".equals(data.getPlanName()) && !"trial".equals(data.getStatus())) {
                    currentSubscription = data;
                    break;
                }
            }

            if (GoldState.instance == null) {
                GoldState.instance = new GoldState();
            }
            GoldState.instance.subscription.set(currentSubscription);
            if (GoldState.instance == null) {
                GoldState.instance = new GoldState();
            }
            GoldState.setGoldState(currentSubscription != null);
        } else {
            if (GoldState.instance == null) {
                GoldState.instance = new GoldState();
            }
            GoldState.instance.subscription.set(null);
            if (GoldState.instance == null) {
                GoldState.instance = new GoldState();
            }
            GoldState.setGoldState(false);
        }
    }

    public static void updateFromMe(MeResponse me) {
        // If any level is missing, the gold state is left untouched rather than cleared.
        if (me != null && me.getUserInfo() != null && me.getUserInfo().getUserData() != null) {
            applySubscriptions(me.getUserInfo().getUserData().getSubscriptions());
        }
    }

    public static boolean isPlayStoreInstalled(Context context) {
        try {
            // getPackageInfo throws when the package is absent, and the catch below turns that
            // into false.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.android.vending", PackageManager.GET_SIGNATURES);
            if (info == null) {
                ApmUtils.recordEventWithAttributes("no_play_store_installed");
                return false;
            }
            // A disabled Play Store counts the same as a missing one.
            if (!info.applicationInfo.enabled) {
                ApmUtils.recordEventWithAttributes("no_play_store_installed");
                return false;
            }

            for (Signature signature : info.signatures) {
                byte[] sigBytes = signature.toByteArray();
                // Each signing certificate is SHA-hashed and Base64-encoded with flag 0, which
                // ends the text with a newline, so the expected value includes one. The first
                // match returns true.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(sigBytes);
                String current = Base64.encodeToString(messageDigest.digest(), 0);
                if (current.equals("OJGKRT0HGZNU+LGa8F7GViztV4g=\n")) {
                    return true;
                }
            }

        } catch (Exception e) {
            Logger.forTag("Gold").error(e, "isPlayStoreInstalled");
        }
        // Reached on any exception or when no certificate matches; it records the same event as a
        // missing or disabled store.
        ApmUtils.recordEventWithAttributes("no_play_store_installed");
        return false;
    }

    /**
     * With package a.b, SKU a.b.gold becomes gold; a SKU not starting with the package name is
     * returned as is.
     */
    public static String stripPackagePrefix(Context context, String sku) {
        ProjectConfiguration.getInstance().isPro();

        String pkgName = context.getPackageName();
        String suffix = sku;
        if (sku.startsWith(pkgName)) {
            suffix = sku.substring(pkgName.length() + 1);
        }
        return suffix;
    }
}

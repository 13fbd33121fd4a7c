/*
 * Reads device and display facts from the Android platform: screen size and density, status bar
 * height, system version, model and manufacturer, SIM operator codes, network country, and tablet
 * or landscape state. Every method is static and queries the platform on each call, so results
 * follow configuration changes and nothing is cached. isKnownDeviceModel checks the running device
 * against a fixed manufacturer-to-model table that is built once when the class loads.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class DisplayUtils {

    /**
     * Keys are lowercase manufacturer names so they match the lowercased Build.MANUFACTURER. Model
     * entries may be mixed case because matching lowercases both sides.
     */
    private static final Map<String, List<String>> MODELS_BY_MANUFACTURER = new HashMap<String, List<String>>();

    static {
        MODELS_BY_MANUFACTURER.put("samsung", Arrays.asList("gt-i9100", "gt-i9300", "gt-i9250", "galaxy nexus", "gt-i9500", "gt-i9505",
                "gt-i9305", "gt-i9308", "GT-N7100", "GT-N7105", "GT-I8190", "GT-N7000"));
        MODELS_BY_MANUFACTURER.put("sony ericsson", Arrays.asList("e15a", "LT26i"));
        MODELS_BY_MANUFACTURER.put("sony", Collections.singletonList("C6603"));
        MODELS_BY_MANUFACTURER.put("lge", Arrays.asList("nexus 4", "nexus 5"));
    }

    /** 计算SerialHash */
    public static int getSerialHash() {
        // A serial such as "1a2b" parses as hex 6699 and is returned unchanged. The modulo folds
        // larger values below Integer.MAX_VALUE so the int cast fits.
        String serial = Build.SERIAL;
        long n = 0;
        try {
            n = Long.parseLong(serial, 16) % Integer.MAX_VALUE;
        } catch (Exception e) {
            // A null serial, a non-hex serial, or one too long for a long ends up here. It gets a
            // random value seeded from the clock, so the result may differ between calls.
            return new Random(System.currentTimeMillis()).nextInt(Integer.MAX_VALUE);
        }
        return (int) n;
    }

    /** 获取屏幕尺寸 */
    public static String getScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int[] result = new int[]{screenSize.x, screenSize.y};
        int width = result[0], height = result[1];
        // Width comes first, for example "1080x1920" on a portrait phone.
        return String.valueOf(width) + "x" + String.valueOf(height);
    }

    /** 获取屏幕宽度*/
    @TargetApi(13)
    public static int getScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /** 获取Android版本*/
    public static String getAndroidVersion() {
        String name;
        // A null release gives just "Android", otherwise a value such as "Android 9".
        String release = Build.VERSION.RELEASE;
        if (release != null) {
            name = "Android " + release;
        } else {
            name = "Android";
        }
        return name;
    }

    /** 获取最上部状态栏高度 */
    public static int getStatusBarHeight(Context context) {
        // The framework dimension is looked up by name. An id of 0 means there is no such
        // resource, and the method then returns 0 instead of throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /** 当前屏幕密度 */
    public static float getScreenDensity(Context ctx){
        return ctx.getResources().getDisplayMetrics().density;
    }


    /** 获PhoneModel */
    public static String getDeviceModel() {
        String model = Build.MODEL;
        // Null is mapped to an empty string, so callers can compare or concatenate without a null
        // check.
        return model != null ? model : "";
    }

    /** Build.MANUFACTURER */
    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer != null ? manufacturer : "";
    }


    /**
     * 运营商名称, MCC(移动国家码 截取前3)和MNC(移动网号)
     *
     * @param context 上下文
     * @return 返回三个, 第一个为运营商名称, 第二个为 MCC , 第三个为MNC
     */
    public static String[] getSimInfo(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = manager.getSimOperator();
        // Slots 1 and 2 stay empty when the operator code is missing or shorter than needed. For
        // example, "46001" gives MCC "460" and MNC "01".
        String[] info = {"", "", ""};  //运营商名称 MCC  MNC
        String operatorName = manager.getSimOperatorName();
        info[0] = operatorName;
        if (simOperator != null && simOperator.length() >= 3) {
            String mcc = simOperator.substring(0, 3);
            info[1] = mcc;
            if (simOperator.length() >= 4) {
                String mnc = simOperator.substring(3);
                info[2] = mnc;
            }
        }
        return info;
    }

    /** 是否是平板*/
    public static boolean isTablet(Context context) {
        boolean sw800dp = false;
        if (context != null) {
            // A smallest width of 600dp or more counts as a tablet. A null context yields false
            // without being dereferenced.
            sw800dp = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        }
        return sw800dp;
    }

    /** 是否是平板 且为水平*/
    public static boolean isLandscapeTablet(Context context) {
        boolean isLandscape = false;
        // The orientation is checked only for tablets, so phones and a null context always give
        // false.
        if (isTablet(context)) {
            isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }

        return isLandscape;
    }

    /** DP转px */
    public static int dpToPx(Context context, float dp) {
        // The result is truncated, so 10dp at density 1.5 gives 15, and 1dp at density 0.75 gives
        // 0.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * @return 本地国家代码
     */
    @NonNull
    public static String getNetworkCountry(@NonNull Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String network;
        // The network country is used only on devices with a phone radio and a non-empty ISO code.
        // Otherwise the default locale's country is used, which may be empty, and the two sources
        // can differ in letter case.
        if (manager != null
                && manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE
                && !TextUtils.isEmpty(manager.getNetworkCountryIso())) {
            network = manager.getNetworkCountryIso();
        } else {
            network = Locale.getDefault().getCountry();
        }
        return network;
    }

    /** model是否是已知的型号 */
    public static boolean isKnownDeviceModel() {
        String model = Build.MODEL;
        if (model == null) model = "";
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) manufacturer = "";
        final List<String> blackListModels;
        // Matching is by substring, so a model like "GT-I9300T" matches "gt-i9300". Manufacturers
        // missing from the table always give false.
        if (MODELS_BY_MANUFACTURER.containsKey(manufacturer.toLowerCase(Locale.US))) {
            blackListModels = MODELS_BY_MANUFACTURER.get(manufacturer.toLowerCase(Locale.US));
            for (String blackListModel : blackListModels) {
                if (model.toLowerCase(Locale.US).contains(blackListModel.toLowerCase(Locale.US))) {
                    return true;
                }
            }
        }
        return false;
    }

}

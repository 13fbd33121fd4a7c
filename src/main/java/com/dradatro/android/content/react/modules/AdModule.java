/*
 * React Native module that loads native custom template ads for a list of ad unit ids sent from
 * JavaScript and reports each result back as a device event. requestNativeCustomTemplateAds stores
 * the ids, builds a NativeTemplateAdLoader and starts the AsyncAdLoader, whose createLoader
 * returns that loader. The AsyncAdLoader then calls onAdLoaded or onAdLoadingError with an index
 * into the stored id array, so that index must follow the order in which the ids were passed in. A
 * new request replaces both the id array and the loader.
 */
package com.dradatro.android.content.react.modules;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import app.core.AdUnitLoader;
import app.core.AsyncAdLoader;
import app.core.NativeTemplateAdLoader;

public class AdModule extends ReactContextBaseJavaModule implements AsyncAdLoader.LoadListener {
    private static final String TAG = "AdModule";
    private static final String EVENT_NATIVE_AD_LOADED = "onNativeAdLoaded";
    private static final String EVENT_NATIVE_AD_LOADING_ERROR = "onNativeAdLoadingError";
    private AsyncAdLoader<NativeCustomTemplateAd> adManager;
    private NativeTemplateAdLoader dfpNativeAdProvider;
    /**
     * Filled by the latest request, and both callbacks index into it, so it has to be set before
     * any callback arrives.
     */
    private String[] nativeAdUnitIds;

    public AdModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // The anonymous loader reads the field at call time. It therefore returns whatever
        // provider the most recent request assigned, or null before any request.
        this.adManager = new AsyncAdLoader<NativeCustomTemplateAd>(reactContext) {

            @Override
            public final AdUnitLoader createLoader() {
                return dfpNativeAdProvider;
            }
        };
        this.adManager.listener = this;
    }

    private void notifyNativeAdLoaded(String adUnitId, NativeCustomTemplateAd nativeCustomTemplateAd) {
        Log.d(TAG, "notifyNativeAdLoaded: " + adUnitId);
        Bundle bundle = new Bundle();
        bundle.putString("adUnitId", adUnitId);
        // Each asset becomes one string entry: text assets as their text, otherwise image assets
        // as their URI string. Assets with neither are left out, and text wins when an asset has
        // both.
        for (String assetName : nativeCustomTemplateAd.getAvailableAssetNames()) {
            if (nativeCustomTemplateAd.getText(assetName) != null) {
                bundle.putString(assetName, nativeCustomTemplateAd.getText(assetName).toString());
            } else if (nativeCustomTemplateAd.getImage(assetName) != null) {
                bundle.putString(assetName, nativeCustomTemplateAd.getImage(assetName).getUri().toString());
            }
        }
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_NATIVE_AD_LOADED, Arguments.fromBundle(bundle));
    }

    @Override
    public String getName() {
        return "AdModule";
    }

    @Override
    public void onAdLoaded(int i) {
        // A null ad at that index produces no event at all.
        NativeCustomTemplateAd ad = this.adManager.getAd(i);
        if (ad != null) {
            notifyNativeAdLoaded(this.nativeAdUnitIds[i], ad);
        }
    }

    @Override
    public void onAdLoadingError(AdUnitLoader adUnitLoader, int i, int errorCode) {
        StringBuilder sb = new StringBuilder("onAdLoadingError ");
        sb.append(i);
        Log.e(TAG, sb.toString());
        // The error event carries only the ad unit id; the error code goes neither into the log
        // nor into the event.
        String adUnitId = this.nativeAdUnitIds[i];
        WritableMap map = Arguments.createMap();
        map.putString("adUnitId", adUnitId);
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_NATIVE_AD_LOADING_ERROR, map);
    }

    @ReactMethod
    public void requestNativeCustomTemplateAds(String templateId, ReadableArray readableArray) {
        this.nativeAdUnitIds = new String[readableArray.size()];
        for (int i = 0; i < readableArray.size(); i++) {
            this.nativeAdUnitIds[i] = readableArray.getString(i);
        }
        StringBuilder sb = new StringBuilder("requestNativeCustomTemplateAds: ");
        sb.append(TextUtils.join(", ", this.nativeAdUnitIds));
        Log.d(TAG, sb.toString());
        // The provider is assigned before load so that createLoader already returns it.
        this.dfpNativeAdProvider = new NativeTemplateAdLoader(this.nativeAdUnitIds, templateId);
        this.adManager.load();
    }
}

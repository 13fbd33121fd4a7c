/*
 * Registers the app's native modules with React Native. Each call to createNativeModules builds
 * fresh content, tracking, shared preferences, ad and friends modules for the given context. The
 * package adds no view managers.
 */
package app.core;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dradatro.android.content.react.modules.AdModule;
import com.dradatro.android.content.react.modules.ContentModule;
import com.dradatro.android.content.react.modules.FriendsModule;
import com.dradatro.android.content.react.modules.SharedPreferencesModule;
import com.dradatro.android.content.react.modules.TrackingModule;
import com.dradatro.android.friends.FriendsConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * React Native package providing the content native modules.
 */
public final class ContentReactPackage implements ReactPackage
{
    /**
     * Passed to ContentModule as its activity provider.
     */
    private final ActivityProvider contentConfig;
    /**
     * Passed only to FriendsModule.
     */
    private final FriendsConfiguration friendsConfig;

    public ContentReactPackage(ActivityProvider contentConfig, FriendsConfiguration friendsConfig)
    {
        this.contentConfig = contentConfig;
        this.friendsConfig = friendsConfig;
    }

    @Override
    public final List<NativeModule> createNativeModules(ReactApplicationContext reactContext)
    {
        List<NativeModule> list = new ArrayList<>();
        list.add(new ContentModule(reactContext, contentConfig));
        list.add(new TrackingModule(reactContext));
        list.add(new SharedPreferencesModule(reactContext));
        list.add(new AdModule(reactContext));
        list.add(new FriendsModule(reactContext, friendsConfig));
        return list;
    }

    @Override
    public final List<ViewManager> createViewManagers(ReactApplicationContext reactContext)
    {
        // Returns a new empty list on each call.
        return new ArrayList<>();
    }

}

package com.dradatro.android.sixpack.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.lang.reflect.Method;

import app.core.PreferenceObservable;
import app.core.SettingsActivity;

/**
 * A support fragment that shows framework preferences in a list, as the framework's
 * PreferenceFragment does for framework fragments. Subclasses add their preferences in
 * injectPreferences and wire them in initializePreferences, once the list is bound. A preference
 * that names a fragment is handed to the activity's PreferenceStartCallback. While the fragment
 * shows, a changed preference is read again into its PreferenceObservable.
 */
public abstract class BasePreferenceFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Opens the settings screen that a preference names.
     */
    public interface PreferenceStartCallback {
        boolean onPreferenceStartFragment(Preference preference);
    }

    private PreferenceManager preferenceManager;
    private ListView list;

    protected abstract void injectPreferences();

    protected abstract void initializePreferences();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(getActivity(), 100);
        injectPreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        list = new ListView(getActivity());
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final PreferenceScreen screen = getPreferenceScreen();
        if (list != null && screen != null) {
            screen.bind(list);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    screen.onItemClick(parent, view, position, id);
                    Object item = parent.getItemAtPosition(position);
                    if (item instanceof Preference) {
                        Preference preference = (Preference) item;
                        if (preference.getFragment() != null && preference.getOnPreferenceClickListener() == null
                                && getActivity() instanceof PreferenceStartCallback) {
                            ((PreferenceStartCallback) getActivity()).onPreferenceStartFragment(preference);
                        }
                    }
                }
            });
        }
        initializePreferences();
    }

    @Override
    public void onResume() {
        super.onResume();
        preferenceManager.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        preferenceManager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        PreferenceObservable.reloadFromPreferences(key);
    }

    public Preference findPreference(CharSequence key) {
        return getPreferenceScreen().findPreference(key);
    }

    /**
     * Adds the preferences of an XML resource to this fragment's screen, creating the screen with
     * the first resource.
     */
    public void addPreferencesFromResource(int preferencesResId) {
        PreferenceScreen screen = preferenceManager.inflateFromResource(getActivity(), preferencesResId, getPreferenceScreen());
        invoke("setPreferences", new Class[] {PreferenceScreen.class}, screen);
    }

    public PreferenceScreen getPreferenceScreen() {
        return (PreferenceScreen) invoke("getPreferenceScreen", new Class[0]);
    }

    public SettingsActivity getSettingsActivity() {
        return (SettingsActivity) getActivity();
    }

    // The framework keeps these two members of PreferenceManager to its own PreferenceFragment.
    private Object invoke(String name, Class[] types, Object... args) {
        try {
            Method method = PreferenceManager.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(preferenceManager, args);
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }
}

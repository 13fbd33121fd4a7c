/*
 * Supplies the PreferenceStore that settings holders such as LibraPreferences use.
 */
package app.core;

public interface PreferenceStoreProvider {

    PreferenceStore getStore();
}

/*
 * Exposes a FacebookConfig; each implementer chooses where that configuration comes from.
 */
package app.core;

public interface FacebookProvider {

    FacebookConfig getFacebookConfig();
}

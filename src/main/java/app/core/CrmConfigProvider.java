/*
 * Supplies a BaseCrmModel, the config type that CrmManager.initialize takes.
 */
package app.core;

public interface CrmConfigProvider {
    BaseCrmModel getConfig();
}

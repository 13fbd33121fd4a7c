/*
 * Supplies the Facebook app interface, app id and app secret to its consumers.
 */
package app.core;

import com.dradatro.android.interfaces.FacebookAppInterface;

public interface FacebookConfig {
    FacebookAppInterface getAppInterface();
    String getAppId();
    String getAppSecret();
}

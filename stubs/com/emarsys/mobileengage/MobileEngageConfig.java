// Stand-in for the Emarsys Mobile Engage SDK (CRM and message inbox service, not served): the setup
// that the inbox manager reads.
package com.emarsys.mobileengage;

import android.app.Application;

public final class MobileEngageConfig {
    public final Application application;
    public final String applicationCode;

    public MobileEngageConfig(Application application, String applicationCode) {
        this.application = application;
        this.applicationCode = applicationCode;
    }
}

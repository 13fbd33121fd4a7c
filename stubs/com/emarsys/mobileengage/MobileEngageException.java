// Stand-in for the Emarsys Mobile Engage SDK (CRM and message inbox service, not served): the
// service answered a request with an error.
package com.emarsys.mobileengage;

import app.core.ResponseModel;

public class MobileEngageException extends Exception {
    public MobileEngageException(ResponseModel responseModel) {
        super(responseModel.statusCode + ": " + responseModel.body);
    }
}

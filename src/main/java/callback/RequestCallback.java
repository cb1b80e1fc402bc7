package callback;

import logging.AppLog;

/**
 * The answer of a request to a device: a caller overrides what it needs; a failure is logged.
 */
public class RequestCallback {

    public void onSuccess(Object result) {
    }

    public void onFailure(Exception e) {
        AppLog.e("RequestCallback", e == null ? "failed" : e.getMessage());
    }
}

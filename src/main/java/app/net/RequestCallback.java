/*
 * Base class for request callbacks. The three hooks do nothing unless overridden, while every
 * subclass must supply analysis for the response text and onError for failures.
 */
package app.net;

import com.weltalia.cloth.entity.RequestInfo;

/**
 * Screen-side callback of a SOAP request: hooks before and after the call, the error, and the
 * analysis of the decoded response text.
 */
public abstract class RequestCallback<T> {

    public void onBefore(RequestInfo requestInfo) {
    }

    public void onBeforeThread(RequestInfo requestInfo) {
    }

    public void onAfter(RequestInfo requestInfo, Object data) {
    }

    /**
     * @return true when the response was handled successfully
     */
    public abstract boolean analysis(String response, String method);

    public abstract void onError(Exception e);
}

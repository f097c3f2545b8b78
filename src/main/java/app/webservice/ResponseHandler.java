/*
 * Receives the outcome of one SoapRequest, as delivered by notifySuccess or notifyFailure, and
 * drives the loading view and the caller's callbacks. A failure calls onError and then onAfter. A
 * success runs the callback's analysis; when that returns true and the request's flag exists and
 * is enabled, it then runs the success listener, and finally onAfter. onAfter therefore runs on
 * both paths, after the other callbacks.
 */
package app.webservice;

import app.common.LogUtils;
import app.common.MainHandler;

import app.net.RequestCallback;
import app.net.ResultCallback;

import ui.LoadingView;

public class ResponseHandler extends ResultCallback {
    public final String loadingTag;
    public final RequestCallback callback;
    public final boolean showLoading;
    public final SuccessListener successListener;
    public final SoapRequest soapRequest;
    public final LoadingView loadingView;

    public ResponseHandler(SoapRequest soapRequest, LoadingView loadingView, String loadingTag, RequestCallback callback, boolean showLoading, SuccessListener successListener) {
        this.soapRequest = soapRequest;
        this.loadingView = loadingView;
        this.loadingTag = loadingTag;
        this.callback = callback;
        this.showLoading = showLoading;
        this.successListener = successListener;
    }


    @Override
    public void onFailure(Exception e) {
        if (loadingView != null) {
            MainHandler.getMainHandler().post(new DismissLoadingOnFailureTask(this));
        }
        if (callback != null) {
            callback.onError(e);
        }
        if (callback != null) {
            callback.onAfter(SoapRequest.getRequestInfo(soapRequest), null);
        }

    }


    @Override
    public void onSuccess(String response) {
        LogUtils.logVerboseSafe(SoapRequest.getRequestInfo(soapRequest).getMethod(), response);
        // Dismisses only when this request showed the indicator, which matches the condition in
        // SoapRequest.sendInternal.
        if (loadingView != null && showLoading) {
            MainHandler.getMainHandler().post(new DismissLoadingOnSuccessTask(this));
        }
        // Exceptions from analysis or from the success listener are caught and logged, so onAfter
        // below still runs.
        try {
            if (callback.analysis(response, SoapRequest.getRequestInfo(soapRequest).getMethod())) {

                // A request built without a RequestFlag never reaches the listener, even when
                // analysis returns true.
                if (SoapRequest.getRequestFlag(soapRequest) != null) {
                    if (SoapRequest.getRequestFlag(soapRequest).getEnabled()) {
                        if (successListener != null) {
                            successListener.onSuccess(response);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logVerboseSafe(SoapRequest.getRequestInfo(soapRequest).getMethod(), " exception : " + response);
        }
        if (callback != null) {
            callback.onAfter(SoapRequest.getRequestInfo(soapRequest), null);
        }

    }
}

/*
 * Runs one call either asynchronously or blocking, in the same order of steps: show loading, build
 * the request, create the HTTP call with the call's timeouts, register it under the host's cancel
 * tag, then read and decode the body. Each path that posts a show also posts a dismiss with the
 * same request id, and each exit after registering also unregisters. Callbacks and loading updates
 * are posted to the main-thread handler, where exceptions thrown by user callbacks are caught and
 * logged.
 */
package com.synovex.net;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class ASPNetEngine {

    /**
     * Main-looper handler, so callbacks and loading updates run on the UI thread whichever OkHttp
     * thread finishes the request.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final NetCancelRegistry cancelRegistry = new NetCancelRegistry();
    public final NetHttpTransport transport = new NetHttpTransport();
    public final NetCallAssembler callAssembler;
    public final NetEnvelopeDecoder envelopeDecoder;
    public final ASPNetLogger logger;

    public ASPNetEngine(ASPNetEnvironment environment, ASPNetCodec codec, ASPNetLogger logger) {
        this.logger = logger != null ? logger : ASPNetLogger.NOOP;
        this.callAssembler = new NetCallAssembler(environment, codec, this.logger);
        this.envelopeDecoder = new NetEnvelopeDecoder(codec);
    }

    public void cancelAll() {
        cancelRegistry.cancelAll();
    }

    public void execute(final ASPNetCall call, final ASPNetCallback callback) {
        ASPNetHost host = call.getHost();
        // host 销毁后不再发请求
        if (isLifecycleDestroyed(host)) {
            // A destroyed host gets onFinish instead of onError, and no loading is shown because
            // this returns before postShowLoading.
            postCanceled(callback);
            return;
        }

        // Held weakly so a pending request does not keep the controller reachable; when loading is
        // off or the host has no controller, the show and dismiss posts do nothing.
        final WeakReference<ASPNetLoadingController> controllerRef;
        if (!call.getLoadingEnabled()) {
            controllerRef = null;
        } else {
            ASPNetLoadingController c = host.getLoadingController();
            controllerRef = c == null ? null : new WeakReference<>(c);
        }
        final String requestId = call.requestId();
        postShowLoading(controllerRef, call.getTag(), requestId);

        Request request;
        try {
            request = callAssembler.buildRequest(call);
        } catch (ASPNetException e) {
            // The show was already posted, so each early exit must post the matching dismiss or
            // the loading stays open.
            postDismissLoading(controllerRef, requestId);
            postError(callback, e);
            return;
        }

        Call httpCall;
        try {
            httpCall = transport.newCall2(request, call.getTimeouts());
        } catch (Throwable e) {
            postDismissLoading(controllerRef, requestId);
            postError(callback, ASPNetException.networkError(e));
            return;
        }

        final String cancelTag = host.getCancelTag();
        // Registered before enqueue so cancelAll can reach the request from the moment it is
        // queued; each callback and the enqueue failure path unregister it.
        cancelRegistry.register(cancelTag, httpCall);
        try {
            httpCall.enqueue(new Callback() {
                @Override public void onFailure(Call okCall, IOException e) {
                    cancelRegistry.unregister(cancelTag, okCall);
                    postDismissLoading(controllerRef, requestId);
                    // A failure caused by cancellation, or one arriving after the host is gone, is
                    // reported through onFinish rather than onError.
                    if (okCall.isCanceled() || isHostDetached(host)) {
                        logger.log("NetKit", call.getMethod() + " canceled");
                        postCanceled(callback);
                        return;
                    }
                    logger.log("NetKit", call.getMethod() + " failure: " + e);
                    logger.logEvent(call.getMethod(), "error", String.valueOf(e), null);
                    postError(callback, NetErrorMapper.toNetException(e));
                }

                @Override public void onResponse(Call okCall, Response response) {
                    cancelRegistry.unregister(cancelTag, okCall);
                    postDismissLoading(controllerRef, requestId);

                    if (okCall.isCanceled() || isHostDetached(host)) {
                        logger.log("NetKit", call.getMethod() + " canceled (response dropped)");
                        NetHttpTransport.closeResponse(response);
                        postCanceled(callback);
                        return;
                    }

                    int httpCode = response.code();
                    String raw;
                    try {
                        // A missing body is read as an empty string, which the envelope decoder
                        // then receives together with the HTTP code.
                        raw = response.body() == null ? "" : response.body().string();
                    } catch (Throwable e) {
                        postError(callback, NetErrorMapper.toNetException(e));
                        return;
                    } finally {
                        NetHttpTransport.closeResponse(response);
                    }

                    logger.log("NetKit", call.getMethod() + " ← " + raw);
                    String body;
                    try {
                        // The decoder gets the raw text and HTTP code; any ASPNetException it
                        // throws is logged as an error event and delivered through onError, and no
                        // success is posted.
                        body = envelopeDecoder.decode(call, raw, httpCode);
                    } catch (ASPNetException e) {
                        logger.logEvent(call.getMethod(), "error", String.valueOf(e.getMessage()), null);
                        postError(callback, e);
                        return;
                    }
                    postResponse(callback, raw, body, call);
                }
            });
        } catch (Throwable e) {
            cancelRegistry.unregister(cancelTag, httpCall);
            postDismissLoading(controllerRef, requestId);
            postError(callback, ASPNetException.networkError(e));
        }
    }

    /**
     * Blocking form: the HTTP call runs on the calling thread and errors are thrown rather than
     * posted, while loading updates still go through the handler. Unlike the callback form it does
     * not check the host lifecycle before sending.
     */
    public String execute(ASPNetCall call) throws ASPNetException {
        if (call == null) {
            throw new IllegalArgumentException("请求不能为空");
        }
        ASPNetHost host = call.getHost();

        final WeakReference<ASPNetLoadingController> controllerRef;
        if (!call.getLoadingEnabled()) {
            controllerRef = null;
        } else {
            ASPNetLoadingController c = host.getLoadingController();
            controllerRef = c == null ? null : new WeakReference<>(c);
        }
        final String requestId = call.requestId();
        postShowLoading(controllerRef, call.getTag(), requestId);

        Request request;
        try {
            request = callAssembler.buildRequest(call);
        } catch (ASPNetException e) {
            postDismissLoading(controllerRef, requestId);
            throw e;
        }

        Call httpCall;
        try {
            httpCall = transport.newCall2(request, call.getTimeouts());
        } catch (Throwable e) {
            postDismissLoading(controllerRef, requestId);
            throw ASPNetException.networkError(e);
        }

        String cancelTag = host.getCancelTag();
        cancelRegistry.register(cancelTag, httpCall);
        // Kept null until execute returns so the finally block can close whatever was obtained,
        // including nothing when execute throws.
        Response httpResponse = null;
        try {
            httpResponse = httpCall.execute();
            int httpCode = httpResponse.code();
            String raw = httpResponse.body() == null ? "" : httpResponse.body().string();
            logger.log("NetKit", call.getMethod() + " ← " + raw);
            String body = envelopeDecoder.decode(call, raw, httpCode);
            logger.logEvent(call.getMethod(), "response", raw, body);
            return body;
        } catch (ASPNetException e) {
            throw e;
        } catch (IOException e) {
            // An IOException from a call canceled through the registry becomes a network error
            // whose cause reads canceled, setting it apart from a real transport failure.
            if (httpCall.isCanceled()) {
                throw ASPNetException.networkError(new IOException("canceled"));
            }
            throw NetErrorMapper.toNetException(e);
        } catch (Throwable e) {
            throw NetErrorMapper.toNetException(e);
        } finally {
            // Runs on every exit, success or throw: unregisters the call, closes the response and
            // posts the dismiss.
            cancelRegistry.unregister(cancelTag, httpCall);
            NetHttpTransport.closeResponse(httpResponse);
            postDismissLoading(controllerRef, requestId);
        }
    }

    /**
     * title is the call's tag; showLoading also receives the request id that the later
     * dismissLoading call gets.
     */
    public final void postShowLoading(final WeakReference<ASPNetLoadingController> controllerRef, final String title, final String requestId) {
        if (controllerRef == null) return;
        handler.post(() -> {
            ASPNetLoadingController c = controllerRef.get();
            if (c != null) {
                c.showLoading(title, requestId);
            }
        });
    }

    public final void postDismissLoading(final WeakReference<ASPNetLoadingController> controllerRef, final String requestId) {
        if (controllerRef == null) return;
        handler.post(() -> {
            ASPNetLoadingController c = controllerRef.get();
            if (c != null) {
                c.dismissLoading(requestId);
            }
        });
    }

    public final void postResponse(final ASPNetCallback callback, final String raw, final String body, final ASPNetCall call) {
        // The response event is logged on the current thread; only onSuccess is deferred to the
        // main thread.
        logger.logEvent(call.getMethod(), "response", raw, body);
        handler.post(() -> {
            try {
                callback.onSuccess(body);
            } catch (Throwable e) {
                logger.log("NetKit", "onResponse 抛异常: " + e);
            }
        });
    }

    public final void postError(final ASPNetCallback callback, final Exception error) {
        handler.post(() -> {
            try {
                callback.onError(error);
            } catch (Throwable e) {
                logger.log("NetKit", "onError 抛异常: " + e);
            }
        });
    }

    public final void postCanceled(final ASPNetCallback callback) {
        handler.post(() -> {
            try {
                callback.onFinish();
            } catch (Throwable e) {
                logger.log("NetKit", "onCanceled 抛异常: " + e);
            }
        });
    }

    /**
     * True when the host reports itself not alive or its lifecycle is DESTROYED; a null host
     * counts as attached, and an exception from isHostAlive is ignored so the lifecycle check
     * still decides.
     */
    public static boolean isHostDetached(ASPNetHost host) {
        if (host == null) return false;
        try {
            if (!host.isHostAlive()) return true;
        } catch (Throwable ignored) {
        }
        return isLifecycleDestroyed(host);
    }

    /**
     * Only the DESTROYED state counts; a null owner or any exception while asking yields false, so
     * the request goes ahead.
     */
    public static boolean isLifecycleDestroyed(ASPNetHost host) {
        if (host == null) return false;
        try {
            LifecycleOwner owner = host.getHostLifecycleOwner();
            return owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
        } catch (Throwable ignored) {
            return false;
        }
    }
}

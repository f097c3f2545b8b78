/*
 * Runs one request described by a RequestInfo through ASPNetClient and hands back the raw string
 * response. executeWithConfig is the full asynchronous path. It binds the dialog controller as
 * lifecycle owner when none is set, posts the loading indicator and calls callback.onStart. It
 * then calls executeAsync, which builds an ASPNetCall and sends it through the cache or the
 * engine; deliverResult and deliverError post the outcome to the main handler. The inner
 * RawStringSuperCallback dismisses loading, drops the outcome once the owner is DESTROYED, and
 * otherwise calls dispatch or onError, then onData and onFinish. executeSync builds the same call
 * but blocks the calling thread and uses fixed timeouts.
 */
package com.weltalia.cloth.network;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.synovex.net.ASPNetCache;
import com.synovex.net.ASPNetCall;
import com.synovex.net.ASPNetCallback;
import com.synovex.net.ASPNetClient;
import com.synovex.net.ASPNetTimeouts;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.RawStringSuperCallback;
import com.weltalia.cloth.http.callback.SuperCallback;
import com.weltalia.cloth.http.callback.SuperNetworkConfig;
import com.weltalia.cloth.listener.DialogControllerable;
import com.weltalia.cloth.net.ClothNetHost;
import com.weltalia.cloth.net.NetBootstrap;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.Deliver;
import com.weltalia.cloth.util.Logger;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 作用：网络请求 Task，封装请求调用流程。
 *  功能：
 *  1. 发起请求；
 *  2. 根据返回结果触发回调；
 *  3. 管理缓存配置。
 */
@Deprecated
public class SuperWebServiceTask<T> {

    public static boolean enabled = true;
    public static boolean loginFinished;

    /**
     * Set once in a constructor and read by executeWithConfig and executeAsync; executeSync uses
     * its own request argument instead.
     */
    public final RequestInfo request;
    /**
     * When null, executeAsync sets no cache key and sends the call straight to the engine.
     */
    public WebCacheOption cacheOption;
    public static final String TAG = "SuperWebServiceTask";

    /**
     * 创建任务。
     *
     * @param request 请求信息。
     */
    public SuperWebServiceTask(RequestInfo request) {
        this.request = request;
    }

    /**
     * 带缓存配置的构造函数。
     *
     * @param request 请求信息。
     * @param option  缓存配置。
     */
    public SuperWebServiceTask(RequestInfo request, WebCacheOption option) {
        this.request = request;
        this.cacheOption = option;
    }

    /**
     * 执行请求。
     *
     * @param callback        回调。
     * @param dialogControllable 可选的对话框控制器。
     */
    @Deprecated
    public SuperWebServiceTask execute(SuperCallback<T> callback,
                                       DialogControllerable dialogControllable) {
        return executeWithConfig(callback, dialogControllable, null, null, true);
    }

    /**
     * 带配置的执行方法。
     *
     * @param callback         回调。
     * @param dialogControllable  对话框控制器。
     * @param config           网络配置。
     * @param cacheCallBack    缓存回调（未使用）。
     * @param showLoading      是否显示 Loading。
     */
    @Deprecated
    public SuperWebServiceTask executeWithConfig(final SuperCallback<T> callback,
                                           final DialogControllerable dialogControllable,
                                           SuperNetworkConfig config,
                                           WebCacheCallBack cacheCallBack,
                                           final boolean showLoading) {
        // Read once, so the show and dismiss calls use the same tag.
        final String loadingTag = request.getShowLoadingTag();
        // A weak reference lets a closed page be collected while runnables are still queued; each
        // runnable re-reads it and does nothing if it has been cleared.
        final WeakReference<DialogControllerable> controllerRef =
                dialogControllable != null ? new WeakReference<>(dialogControllable) : null;

        // 绑定页面生命周期；
        if ((request != null) && (request.getLifecycleOwner() == null)
                && (dialogControllable instanceof LifecycleOwner)) {
            // Only fills an empty owner, so an owner set explicitly on the request wins;
            // isOwnerDestroyed later uses it to drop late responses.
            request.setLifecycleOwner((LifecycleOwner) dialogControllable);
        }

        // 展示 Loading；
        if (controllerRef != null && showLoading) {
            // UI work is posted to the main handler; when showLoading is false nothing is shown,
            // yet onError below still dismisses whenever a controller exists, while onResult
            // dismisses only when showLoading was true.
            Deliver.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    final DialogControllerable controller = controllerRef.get();
                    if (controller != null) {
                        controller.showLoading(request.getMethod(), loadingTag);  // loading显示
                    }
                }
            });
        }

        // 回调生命周期开始；结束在请求返回后回调
        if (callback != null) {
            // Runs on the calling thread before the request is sent; the matching onFinish comes
            // later from a main-handler post.
            callback.onStart(request);
        }

        executeAsync(new RawStringSuperCallback<T>() {
            @Override
            public void onError(final Exception error) {
                if (controllerRef != null) {
                    Deliver.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            final DialogControllerable controller = controllerRef.get();
                            if (controller != null) {
                                controller.dismissLoading(loadingTag); //loading关闭
                            }
                        }
                    });
                }

                // Checked after the dismiss is posted, so the indicator still closes; if the page
                // is destroyed, no callback runs, not even onFinish.
                if (isOwnerDestroyed(request)) {
                    return;
                }

                // An error carrying this one fixed message ends here without any callback; null
                // errors and all other messages go on.
                if (error != null
                        && StringFogRuntime.b(new byte[]{}).equals(error.getMessage())) {
                    return;
                }

                // The error path calls onError, then onData with null, then onFinish.
                if (callback != null) {
                    callback.onError(error);
                }
                if (callback != null) {
                    callback.onData(request, null);
                }
                if (callback != null) {
                    callback.onFinish(request);
                }
            }

            @Override
            public void onResult(final String result) {
                // Logged before the destroyed check, so a response is logged even when its page is
                // gone.
                Logger.logFormatted(request.getMethod(), result);

                if (controllerRef != null && showLoading) {
                    Deliver.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            final DialogControllerable controller = controllerRef.get();
                            if (controller != null) {
                                controller.dismissLoading(loadingTag);
                            }
                        }
                    });
                }

                if (isOwnerDestroyed(request)) {
                    return;
                }

                try {
                    if (callback != null) {
                        // Any exception from dispatch is caught below, so onData and onFinish
                        // still run after a parse failure.
                        final boolean dispatch = callback.dispatch(result, request.getMethod());
                        if (dispatch && cacheOption != null) {
                            cacheOption.isEnabled();
                        }
                    }
                } catch (Exception e) {
                    // The failure log holds a fixed prefix and the whole raw result.
                    Logger.logFormatted(request.getMethod(),
                            StringFogRuntime.b(new byte[]{}) + result);
                }

                // On success, onData is also called with null; the parsed data reaches the
                // callback only through dispatch.
                if (callback != null) {
                    callback.onData(request, null);
                }
                if (callback != null) {
                    callback.onFinish(request);
                }
            }
        }, config);


        // Returns at once; the outcome arrives later on the main thread.
        return this;
    }

    @Deprecated
    public SuperWebServiceTask executeWithLoading(SuperCallback<T> callback, DialogControllerable dialogControllable, boolean showLoading) {
        // Same as execute, but the caller chooses whether the loading indicator is shown.
        return executeWithConfig(callback, dialogControllable, null, null, showLoading);
    }

    /**
     * 同步执行请求，不展示 Loading。
     *
     * @param request 请求参数封装。
     * @return 返回的字符串，失败时为空串。
     */
    @Deprecated
    public String executeSync(RequestInfo request) {
        //获取接口method
        String methodName =   request.method;
        // A specifiedFactoryCode takes precedence over the saved account; if both are empty, "" is
        // returned and no request is sent.
        String account = TextUtils.isEmpty(request.specifiedFactoryCode) ? Constans.getSavedAccount() : request.specifiedFactoryCode;

        if (TextUtils.isEmpty(account)) {
            return "";
        }

        // Called before every call is built, so the client is ready even if nothing set it up
        // earlier.
        NetBootstrap.init(ContextKeeper.getAppContext());

        // The header map may be null here; a non-empty tag switches on the engine's loading flag.
        String showLoadingTag = request.getHeaderMap() == null ? null : request.getHeaderMap().get(StringFogRuntime
                .b(new byte[]{}));
        // Timeouts are fixed at 10000 ms each, unlike executeAsync, which takes them from the
        // config.
        ASPNetCall call = ASPNetClient.newCall(new ClothNetHost(request), methodName)
                .putParams(request.getBodyMap())  //拼接body
                .setLoadingEnabled(!TextUtils.isEmpty(showLoadingTag))
                .setRemark(request.specifiedFactoryCode)
                .setTimeouts(new ASPNetTimeouts(10000L, 10000L, 10000L, false))
                .setSilent(false);

        try {
            // Blocks the calling thread until the engine returns the body.
            String result = ASPNetClient.getEngine().execute(call);
            // Logs at most 1000 chars: a 2500-char response logs its first 1000, and a short one
            // logs in full.
            Logger.logError(TAG + StringFogRuntime.b(new byte[]{}) + methodName, result.substring(0, Math.min(result.length(), 1000)));
            return result;
        } catch (Exception error) {
            // Any exception is logged and turned into "", so callers get the same value for a
            // failure and for an empty response.
            Logger.logError(TAG + StringFogRuntime.b(new byte[]{}) + methodName, new Throwable(error).toString());
            return "";
        }
    }

    @Deprecated
    public SuperWebServiceTask executeAsync(final RawStringSuperCallback<T> callback, SuperNetworkConfig config) {
        String method = request.method;
        // Same account rule as executeSync; with no account, an IOException whose message is the
        // method name plus ":" is posted to the callback and nothing is sent.
        String account = TextUtils.isEmpty(request.specifiedFactoryCode) ? Constans.getSavedAccount() : request.specifiedFactoryCode;
        if (TextUtils.isEmpty(account)) {
            deliverError(new IOException(method + ":"), callback);
            return this;
        }

        NetBootstrap.init(ContextKeeper.getAppContext());
        String showLoadingTag = request.getHeaderMap().get(StringFogRuntime.b(new byte[]{}));
        // A cache key is used only when an option is present and enabled.
        String cacheKey = cacheOption != null && cacheOption.isEnabled() ? cacheOption.getCacheKey() : null;

        ASPNetCall call = ASPNetClient.newCall(new ClothNetHost(request), method)
                .putParams(request.getBodyMap())
                .setLoadingEnabled(!TextUtils.isEmpty(showLoadingTag))
                .setRemark(request.specifiedFactoryCode)
                .setTimeouts(NetBootstrap.buildTimeouts(config))
                .setCacheKey(cacheKey)
                .setSilent(false);

        // Each engine event becomes a main-thread post; onFinish is delivered as an error with a
        // fixed message.
        ASPNetCallback asyncCallback = new ASPNetCallback() {
            @Override
            public void onSuccess(String body) {
                deliverResult(body, callback);
            }

            @Override
            public void onError(Exception error) {
                deliverError(error, callback);
            }

            @Override
            public void onFinish() {
                deliverError(new IOException(StringFogRuntime.b(new byte[]{})), callback);
            }
        };

        // A null or empty key skips the cache; otherwise requestWithCache handles both the cached
        // and the network response.
        ASPNetCache networkCache = cacheKey == null || TextUtils.isEmpty(cacheKey)
                ? null
                : ASPNetClient.getCache();
        if (networkCache != null) {
            networkCache.requestWithCache(call, asyncCallback);
        } else {
            ASPNetClient.getEngine().execute(call, asyncCallback);
        }
        return this;
    }

    /**
     * 判断页面是否已经销毁，避免在终态继续回调。
     */
    @Deprecated
    public final boolean isOwnerDestroyed(RequestInfo request) {
        // A null request counts as not destroyed, so callbacks still run.
        if (request == null) {
            return false;
        }
        // Any Throwable from the lifecycle lookup is treated as not destroyed instead of being
        // thrown into the callback path.
        try {
            final LifecycleOwner owner = request.getLifecycleOwner();
            // Only DESTROYED counts: a page in CREATED after onStop still gets its callbacks.
            return owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
        } catch (Throwable ignored) {
            return false;
        }
    }

    @Deprecated
    public void deliverError(final Exception error, final RawStringSuperCallback callback) {
        // With a null callback, nothing is posted.
        if (callback == null) {
            return;
        }
        // Posts even if the owner is destroyed; the filtering happens inside the callback.
        Deliver.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    @Deprecated
    public void deliverResult(final String result, final RawStringSuperCallback callback) {
        if (callback == null) {
            return;
        }
        Deliver.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}

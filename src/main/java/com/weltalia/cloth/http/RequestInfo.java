/*
 * Collects everything for one web-service call: headers and body parameters, namespace, url,
 * method name, result Type, callback, and weak references to the screen that owns the request. The
 * constructor seeds headers, body, namespace and url; callers chain setters and putBody, then
 * start the call through doRequest, requestWithDialog, executeSync or runCachedRequest, each of
 * which hands this object to a SuperWebServiceTask or to RanRequestMaster. setType must come
 * before doRequest, because the wrapping callback copies the Type when it is built.
 */
package com.weltalia.cloth.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ClientEntity;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.callback.SuperNetworkConfig;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.listener.DialogControllerable;
import com.weltalia.cloth.network.EnvelopeRequest;
import com.weltalia.cloth.network.SuperWebServiceTask;
import com.weltalia.cloth.network.WebCacheOption;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络访问参数类
 */
@Deprecated
public class RequestInfo implements Serializable {
    private static final long serialVersionUID = 3897394249104286212L;
    public Type type;
    public ObjectCallback callback;
    public String namespace;
    public String url;
    public String method;

    public String specifiedFactoryCode = null;
    private String showLoadingTag ;
    private String cancelTag;
    // Activity / Lifecycle Owner
    transient public WeakReference<Context> contextRef;
    transient public WeakReference<LifecycleOwner> lifecycleRef;
    transient public WeakReference<DialogControllerable> dialogRef;
    Map<String, String> headerMap;
    Map<String, String> bodyMap;
    /**
     * The two flags pick whether EnvelopeRequest adds session data to the headers and user info to
     * the body; namespace and url start from Constans and the setters can replace them.
     */
    public RequestInfo(boolean appendSession, boolean appendUserInfo) {
        headerMap = EnvelopeRequest.createSessionParams(appendSession);
        bodyMap = EnvelopeRequest.createParams(appendUserInfo);
        this.setNamespace(Constans.sessionSuffix);
        this.setUrl(Constans.getEncodedToken());
    }

    /**
     * Session headers only; the body gets no user info.
     */
    @Deprecated
    public static RequestInfo createWithHeaders() {
        return new RequestInfo(true, false);
    }

    /**
     * Session headers plus user info in the body.
     */
    @Deprecated
    public static RequestInfo createWithHeadersAndBody() {
        return new RequestInfo(true, true);
    }

    /**
     * Neither session headers nor user info.
     */
    @Deprecated
    public static RequestInfo createEmpty() {
        return new RequestInfo(false, false);
    }

    @Deprecated
    public static LifecycleOwner asLifecycleOwner(Object owner) {
        // Gives null for null or for any non-LifecycleOwner, and setLifecycleOwner ignores null,
        // so the result can be passed straight to it.
        return owner instanceof LifecycleOwner ? (LifecycleOwner) owner : null;
    }

    @Deprecated
    public RequestInfo putBodyConditional(String key, Object value, boolean condition) {
        // When condition is false nothing is stored and the chain goes on; otherwise this behaves
        // like putBody.
        if (condition) {
            if(bodyMap == null){
                bodyMap = new HashMap<>();
            }
            if (!TextUtils.isEmpty(key)) {
                if (!(value instanceof String)) {
                    if (value == null) {
                        bodyMap.put(key, "");
                    } else {
                        bodyMap.put(key, value.toString());
                    }
                } else {
                    if (value != null) {
                        bodyMap.put(key, (String) value);
                    } else {
                        bodyMap.put(key, "");
                    }
                }
            }
        }
        return this;
    }

    @Deprecated
    public RequestInfo putAllBody(HashMap<String, String> params) {
        // Creates the map if setBodyMap left it null; entries in params overwrite existing keys of
        // the same name.
        if (bodyMap == null) {
            bodyMap = new HashMap<>();
        }
        bodyMap.putAll(params);

        return this;
    }

    @Deprecated
    public RequestInfo withBodyMap(Map<String, String> bodyMapEntries) {
        return this.setBodyMap(bodyMapEntries);
    }


    @Deprecated
    public String executeSync() {
        return createTask().executeSync(this);
    }

    @Deprecated
    public RequestInfo setType(Type type) {
        this.type = type;
        return this;
    }


    @Deprecated
    public RequestInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * 此处使用弱引用，防止内存泄漏。
     *
     * @param owner 生命周期拥有者
     */
    @Deprecated
    public RequestInfo setLifecycleOwner(LifecycleOwner owner) {
        // A null owner leaves both references as they were instead of clearing them, and an owner
        // that is not a DialogControllerable keeps any dialogRef set earlier.
        if (owner != null) {
            lifecycleRef = new WeakReference<>(owner);
            // 只有当 Owner 同时是 DialogControllerable 时才设置 dialogRef
            if (owner instanceof DialogControllerable) {
                dialogRef = new WeakReference<>((DialogControllerable) owner);
            }
        }
        return this;
    }

    @Deprecated
    public RequestInfo setBodyMap(Map<String, String> bodyEntries) {
        // Keeps the caller's map itself, not a copy, so later putBody calls write into that map;
        // null is allowed because putBody recreates the map.
        this.bodyMap = bodyEntries;
        return this;
    }

    /**
     * 创建服务请求任务实例
     *
     * @return service task
     */
    @Deprecated
    public SuperWebServiceTask createTask() {
        return new SuperWebServiceTask<>(this);
    }

    /**
     * 创建带缓存的服务请求任务实例
     *
     * @param cacheOption 缓存配置
     * @return service task
     */
    @Deprecated
    public SuperWebServiceTask createTaskWithCache(WebCacheOption cacheOption) {
        return new SuperWebServiceTask<>(this, cacheOption);
    }

    /**
     * 执行带结果回调、请求缓存的请求
     *
     * @param method   传入ws方法
     * @param cb       回调
     * @param startNow 未使用
     */
    @Deprecated
    public RequestInfo runCachedRequest(String method, SuperObjectCallback<BsResult<ArrayList<ClientEntity>>> cb, boolean startNow) {
        // 创建网络请求任务
        RanRequestMaster.requestCached(method, this, cb, getDialogController(), true);
        return this;
    }

    @Deprecated
    public RequestInfo setCallback(ObjectCallback callback) {
        this.callback = callback;
        return this;
    }

    @Deprecated
    public final DialogControllerable getDialogController() {
        // 优先从弱引用获取
        if (dialogRef != null) {
            DialogControllerable dialog = dialogRef.get();
            if (dialog != null) return dialog;
        }

        // 后备方案：尝试从Context获取
        Context ctx = getContext();
        if (ctx instanceof DialogControllerable) {
            return (DialogControllerable) ctx;
        }

        return null;
    }

    @Deprecated
    public void requestWithDialog() {
        requestWithDialogOption(true);
    }

    /**
     * 启动网络请求（包含LoadingDialog等）
     *
     * @param showLoading 是否显示LoadingDialog
     */
    @Deprecated
    public void requestWithDialogOption(boolean showLoading) {
        // Passes no config, so doRequest takes its executeWithLoading branch.
        doRequest(getDialogController(), null, showLoading);
    }

    /**
     * 启动网络请求（包含LoadingDialog等）
     *
     * @param dialog 对话框控制对象
     * @param config 网络配置
     * @param showLoading    是否显示LoadingDialog
     */
    @Deprecated
    public final void doRequest(DialogControllerable dialog, SuperNetworkConfig config, boolean showLoading) {
        // The adapter reads the callback field only when a result arrives, so a null callback
        // drops both results and errors, while the Type is fixed now and a later setType does not
        // affect this call.
        SuperObjectCallback cb = new SuperObjectCallback(this.type) {
            @Override
            public void onSuccess(Object result) {
                if(callback != null){
                    callback.onResult(result);
                }
            }

            @Override
            public void onError(Exception e) {
                if(callback != null){
                    callback.onError(e);
                }
            }
        };

        // 开始请求
        // 创建网络请求任务
        if (config == null) {
            createTask().executeWithLoading(cb, dialog, showLoading);
        } else {
            // With a config, executeWithConfig receives it together with null as its fourth
            // argument.
            createTask().executeWithConfig(cb, dialog, config, null, showLoading);
        }
    }

    @Deprecated
    public Map<String, String> getBodyMap() {
        return bodyMap;
    }

    @Deprecated
    public String getCancelTag() {
        return cancelTag;
    }

    @Deprecated
    public Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    @Deprecated
    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    @Deprecated
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleRef != null ? lifecycleRef.get() : null;
    }

    @Deprecated
    public String getMethod() {
        return method;
    }

    @Deprecated
    public String getShowLoadingTag() {
        return showLoadingTag;
    }

    /**
     * 此处使用弱引用，防止内存泄漏。
     */
    @Deprecated
    public RequestInfo setDialogController(DialogControllerable dialogControllerable) {
        // Unlike setLifecycleOwner, null clears dialogRef, so getDialogController then falls back
        // to the Context.
        if (dialogControllerable != null) {
            this.dialogRef = new WeakReference<>(dialogControllerable);
        }else{
            this.dialogRef = null;
        }
        return this;
    }

    @Deprecated
    public RequestInfo setMethod(String method) {
        this.method = method;
        // Each call rebuilds showLoadingTag from the method plus a clock suffix, so two calls with
        // the same name usually give different tags; a null method appears as the text null.
        this.showLoadingTag = appendTimestamp(this.method);
        return this;
    }

    @Deprecated
    public RequestInfo setNamespace(String namespace) {
        this.namespace = namespace;
        return this;
    }

    @Deprecated
    public RequestInfo putBody(String key, Object value) {
        if(bodyMap == null){
            bodyMap = new HashMap<>();
        }
        // A null or empty key is ignored; a null value is stored as an empty string and any other
        // non-String through toString, so putBody("qty", 5) stores "5".
        if (!TextUtils.isEmpty(key)) {
            if (!(value instanceof String)) {
                if (value == null) {
                    bodyMap.put(key, "");
                } else {
                    bodyMap.put(key, value.toString());
                }
            } else {
                if (value != null) {
                    bodyMap.put(key, (String) value);
                } else {
                    bodyMap.put(key, "");
                }
            }
        }
        return this;
    }

    /**
     * 在方法名后追加当前时间戳十六进制的后十位
     *
     * @param method 方法名
     */
    @Deprecated
    @NonNull
    public static String appendTimestamp(String method) {
        long timestamp = System.currentTimeMillis();
        // The millisecond clock is written in lowercase hex and only its last ten digits are kept:
        // 1700000000000 is 18bcfe56800, giving 8bcfe56800 after the separator. substring needs at
        // least ten hex digits, which holds for any clock value of 16^9 ms or more.
        return method + StringFogRuntime.b(new byte[]{37}) + Long.toHexString(timestamp).substring(Long.toHexString(timestamp).length() - 10);
    }
}

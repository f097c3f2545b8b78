/*
 * Collects the parts of one SOAP web-service call through chained setters: endpoint URL,
 * namespace, method name, header and body parameter maps, result type and callback. It then turns
 * itself into a SoapRequest. The constructors take default headers and body parameters from
 * SoapXmlBuilder and the URL from ServiceConfig. param calls add to that body map, while bodys and
 * params replace it. The exec methods build the request, send it, and pass the result or error to
 * the callback, so type, context and callback must be set before calling them.
 */
package com.weltalia.cloth.entity;

import app.callback.Callback2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.net.JsonRequestCallback;

import ui.LoadingView;

import app.webservice.SoapRequest;
import app.webservice.RequestFlag;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import webservice.ServiceConfig;
import app.webservice.SoapXmlBuilder;
import app.net.NetConfig;

/**
 * 请求参数
 */
public class RequestInfo implements Serializable {
    private static final long serialVersionUID = 3897394249104286212L;
    public Context context;
    public String url;
    public String namespace;
    public String method;
    /**
     * Read when an exec method constructs its JsonRequestCallback, so it must be set before that
     * call.
     */
    public Type type;
    /**
     * May be null, in which case exec results and errors are dropped.
     */
    public Callback2 callback;
    /**
     * Stays null until method() is called, which derives it from the method name.
     */
    private String showLoadingTag; // loading info
    /**
     * Set only by the factory-code constructor, where it picks both the header map and the service
     * URL.
     */
    public String specifiedFactoryCode = null;
    Map<String, String> headerMap;
    Map<String, String> bodyMap;

    /**
     * Both flags go straight to SoapXmlBuilder: needUserUid to the header map and needSpecialParam
     * to the default body parameters. The URL is the shared service URL.
     */
    public RequestInfo(boolean needUserUid, boolean needSpecialParam) {
        headerMap = SoapXmlBuilder.buildDefaultHeaderMap(needUserUid);
        bodyMap = SoapXmlBuilder.createDefaultParams(needSpecialParam);
        namespace(ServiceConfig.namespace);
        url(ServiceConfig.serviceUrl());
    }

    /**
     * The URL comes from the site domain ServiceConfig derives from the factory code, so the
     * request targets that factory's service rather than the default one.
     */
    public RequestInfo(String specifiedFactoryCode, boolean needUserUid, boolean needSpecialParam) {
        this.specifiedFactoryCode = specifiedFactoryCode;
        headerMap = SoapXmlBuilder.buildUserHeaderMap(specifiedFactoryCode, needUserUid);
        bodyMap = SoapXmlBuilder.createDefaultParams(needSpecialParam);
        namespace(ServiceConfig.namespace);
        url(ServiceConfig.serviceUrlFor(ServiceConfig.withSiteDomain(specifiedFactoryCode)));
    }

    /**
     * genShowLoadingTag
     */
    @NonNull
    public static String genShowLoadingTag(final String key) {
        long nd = System.currentTimeMillis();
        String hexStr10 = Long.toHexString(nd);
        // Keeps the last ten hex digits of the current millisecond time. For example, key
        // "GetList" gives "GetList_" followed by ten hex digits. Two tags for the same key made
        // within the same millisecond are equal.
        hexStr10 = hexStr10.substring(hexStr10.length() - 10);
        return key + "_" + hexStr10;
    }

    public static RequestInfo instance() {
        return new RequestInfo(true, false);
    }

    public static RequestInfo instanceWithPreservedParams() {
        return new RequestInfo(true, true);
    }

    public static RequestInfo instanceWithoutUid() {
        return new RequestInfo(false, false);
    }

    public static RequestInfo instance(String factoryCode, boolean needUserUid) {
        return new RequestInfo(factoryCode, needUserUid, false);
    }

    /**
     * Replaces the whole body map, dropping the constructor defaults and any earlier param calls.
     * Later param calls write into the map passed here.
     */
    public RequestInfo bodys(Map<String, String> map) {
        this.bodyMap = map;
        return this;
    }
    /**
     * Returns a new insertion-ordered map with four empty entries. It is not stored in bodyMap, so
     * the caller has to pass it to paramWithMap or bodys.
     */
    public HashMap<String, String> defaultPreservedParams() {
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("param1", "");
        params.put("param2", "");
        params.put("param3", "");
        params.put("param4", "");
        return params;
    }
    /**
     * Each call creates a new SoapRequest from this object's current state.
     */
    public SoapRequest build() {
        return new SoapRequest(this);
    }

    public SoapRequest build(RequestFlag registerFlag) {
        return new SoapRequest(this, registerFlag);
    }

    public SoapRequest buildWithTimeStamp(long timeStamp) {
        return new SoapRequest(this, timeStamp);
    }

    public RequestInfo callback(Callback2 callback) {
        this.callback = callback;
        return this;
    }   public RequestInfo context(Context context) {
        // When an exec method runs, this must be a LoadingView or null, because it is cast to
        // LoadingView there.
        this.context = context;
        return this;
    }

    public void execRawResult() {
        execRawResult(true);
    }
    public void execRawResult(boolean showLoading) {
        // The wrapper forwards results and errors only when callback is non-null. The context cast
        // throws ClassCastException for a Context that is not a LoadingView.
        build().sendWithLoading(new JsonRequestCallback(type) {
            @Override
            public void onResponse(Object result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }, (LoadingView) context, showLoading);
    }

    public void execRawResult(boolean nocache, NetConfig netConfig ) {
        // Unlike the loading overload, this one passes a caller-supplied NetConfig and the nocache
        // flag, and takes no showLoading choice.
        build().sendInternal(
                new JsonRequestCallback(type) {
                    @Override
                    public void onResponse(Object result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                },
                (LoadingView) context,
                netConfig,
                null,
                nocache);
    }

    /**
     * getBodyMap and getBodys return the same map object, so changes made through either one alter
     * the request.
     */
    public Map<String, String> getBodyMap() {
        return bodyMap;
    }

    public Map<String, String> getBodys() {
        return bodyMap;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public String getMethod() {
        return method;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getShowLoadingTag() {
        return showLoadingTag;
    }

    public String getUrl() {
        return url;
    }

    /**
     * interface name
     */
    public RequestInfo method(String method) {
        this.method = method;
        // Each call makes a fresh tag from the name plus the current time, so calling method twice
        // changes the tag.
        this.showLoadingTag = genShowLoadingTag(method);
        return this;
    }

    public RequestInfo namespace(String namespace) {
        this.namespace = namespace;
        return this;
    }

    /**
     * Null or empty keys are ignored. A null value is stored as an empty string and any other
     * value as its toString, so param("qty", 3) stores "3". The map is created first if it is
     * null.
     */
    public RequestInfo param(String key, Object val) {
        if (bodyMap == null) {
            bodyMap = new HashMap<>();
        }
        if (!TextUtils.isEmpty(key)) {
            if (val instanceof String) {
                if (val != null)
                    bodyMap.put(key, String.valueOf(val));
                else {
                    bodyMap.put(key, "");
                }
            } else {
                if (val == null) {
                    bodyMap.put(key, "");
                } else {
                    bodyMap.put(key, val.toString());
                }
            }
        }
        return this;
    }
    /**
     * Behaves like param when isRun is true. When it is false it does nothing, not even creating
     * the map, so optional parameters can stay in the chain.
     */
    public RequestInfo paramWhen(String key, Object val, boolean isRun) {
        if (isRun) {
            if (bodyMap == null) {
                bodyMap = new HashMap<>();
            }
            if (!TextUtils.isEmpty(key)) {
                if (val instanceof String) {
                    if (val != null)
                        bodyMap.put(key, String.valueOf(val));
                    else {
                        bodyMap.put(key, "");
                    }
                } else {
                    if (val == null) {
                        bodyMap.put(key, "");
                    } else {
                        bodyMap.put(key, val.toString());
                    }
                }
            }
        }
        return this;
    }

    public RequestInfo paramWithMap(HashMap params) {
        if (bodyMap == null) {
            bodyMap = new HashMap<>();
        }
        // Merges into the existing map: equal keys are overwritten and the constructor defaults
        // remain. A null params map makes putAll throw.
        bodyMap.putAll(params);
        return this;
    }

    /**
     * Alias for bodys, so it replaces the body map rather than merging into it.
     */
    public RequestInfo params(Map<String, String> map) {
        return bodys(map);
    }

    public String syncexecRawResult() {
        // Runs the request on the calling thread and returns the raw response string instead of
        // going through the callback.
        return build().executeSync(this);
    }

    public RequestInfo tag() {
        return this;
    }

    public RequestInfo type(Type type) {
        this.type = type;
        return this;
    }

    public RequestInfo url(String url) {
        this.url = url;
        return this;
    }
}

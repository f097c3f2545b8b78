/*
 * Base for response handlers: dispatch takes the raw response string, lets shouldSkip cut it
 * short, logs the method and response, converts the response with the subclass's parse and passes
 * the result to onSuccess, while onData, onStart and onFinish are empty hooks for subclasses.
 */
package com.weltalia.cloth.http.callback;

import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.util.Logger;
import com.pellavex.vae.stringfog.StringFogRuntime;

/**
 * 通用回调接口，使用方法：
 * 可参照 {@link RequestInfo}类当中的使用方法
 */
@Deprecated
public abstract class SuperCallback<T> {

    /**
     * 派发事件
     *
     * @param results 结果
     * @param method  方法名
     * @return 是否处理成功
     */
    @Deprecated
    public boolean dispatch(String results, String method) {
        // A skipped response counts as handled: true is returned without parse, onSuccess or
        // onError being called.
        if (shouldSkip(results)) return true;
        try {
            // 记录返回值
            Logger.logInfo(StringFogRuntime.b(new byte[]{}), method + StringFogRuntime.b(new byte[]{}) + results);
            // 业务解析工作
            T data = parse(results);
            // 回调结果
            onSuccess(data);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
            return false;
        }
    }

    @Deprecated
    public void onData(RequestInfo requestInfo, Object data) {

    }

    /**
     * 请求开始时调用
     */
    @Deprecated
    public void onStart(RequestInfo requestInfo) {

    }

    /**
     * 请求完成时调用
     */
    @Deprecated
    public void onFinish(RequestInfo requestInfo) {

    }

    /**
     * 是否跳过解析
     */
    @Deprecated
    public boolean shouldSkip(String s) {
        return false;
    }

    /**
     * 获取结果（需子类实现）
     */
    @Deprecated
    public abstract T parse(String results) throws Exception;

    /**
     * 成功获取（需子类实现）
     */
    @Deprecated
    public abstract void onSuccess(T object);

    /**
     * 请求错误（需子类实现）
     */
    @Deprecated
    public abstract void onError(Exception exception);
}

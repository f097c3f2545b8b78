/*
 * Declares a callback that receives either the response as a plain string or the exception.
 */
package com.weltalia.cloth.http.callback;

@Deprecated
public abstract class RawStringSuperCallback<T> {
    /**
     * 成功获取（需子类实现）
     */
    @Deprecated
    public abstract void onResult(String result);

    /**
     * 请求错误（需子类实现）
     */
    @Deprecated
    public abstract void onError(Exception exception);
}

package com.synovex.net;

/** 异步请求结果回调。 */
public interface ASPNetCallback {

    /**
     * 请求成功。
     *
     * @param result 响应报文
     */
    void onSuccess(String result);

    /**
     * ASPNetCache forwards this unchanged. The wrapper in ASPNetCall.execute ignores it.
     */
    void onFinish();

    void onError(Exception e);
}

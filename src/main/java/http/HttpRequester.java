/*
 * Sends SOAP requests keyed by a caller-chosen tag, and keeps one RequestFlag per tag in a shared
 * static map so that a later cancel can find and switch off the flag the request was built with.
 * request registers a fresh flag before building and sending; cancel removes that flag and
 * disables it.
 */
package http;

import com.weltalia.cloth.entity.RequestInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.net.RequestCallback;
import app.webservice.RequestFlag;
import app.webservice.SoapRequest;
import ui.LoadingView;

/**
 * 按标签发送 SOAP 请求；取消某个标签后，其请求的成功回调不再执行
 */
public class HttpRequester {

    public static final Map<String, RequestFlag> flags = new ConcurrentHashMap<>();

    public static <T> SoapRequest request(String tag, RequestInfo requestInfo, RequestCallback<T> callback,
                                          LoadingView loadingView, boolean showLoading) {
        RequestFlag flag = RequestFlag.create(tag);
        // A second request with the same tag replaces the map entry, so cancel then reaches only
        // the newest flag.
        flags.put(tag, flag);
        return requestInfo.build(flag).sendWithLoading(callback, loadingView, showLoading);
    }

    public static void cancel(String tag) {
        RequestFlag flag = flags.remove(tag);
        if (flag != null) {
            flag.setEnabled(false);
        }
    }
}

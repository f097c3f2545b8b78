/*
 * Wraps one SOAP call to the MobileWS.asmx service. It signs the parameters, builds the envelope
 * with SoapXmlBuilder, posts it with OkHttp and extracts the method's Result element from the
 * reply. sendInternal shows the loading view, fires the onBefore callbacks and hands a
 * ResponseHandler to enqueue2, which runs the call asynchronously and delivers the result through
 * notifySuccess or notifyFailure. executeSync performs the same exchange while blocking the
 * calling thread. When signing succeeds, the reply is hex-decoded and then AES-decrypted with the
 * current user id; otherwise it is only hex-decoded.
 */
package app.webservice;

import BaseLib.Security.clsCryptographic;

import app.common.AppContext;
import app.common.LogUtils;
import app.common.MainHandler;
import app.common.PrefsUtils;

import android.text.TextUtils;

import com.weltalia.cloth.entity.RequestInfo;
import com.nzkapp.cloth.R;

import webservice.ServiceConfig;

import app.net.NetConfig;
import app.net.RequestCallback;
import app.net.ResultCallback;

import ui.LoadingView;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SoapRequest<T> {
    /**
     * Controls only the envelope log in enqueue2; executeSync logs its envelope regardless of this
     * flag.
     */
    public static boolean logEnabled = true;
    public static final String TAG = "c";
    public final RequestInfo requestInfo;
    public long timeout;
    /**
     * Read by ResponseHandler to decide whether the success listener fires. It stays null with the
     * first two constructors, and a null flag means the listener never fires.
     */
    public RequestFlag requestFlag;

    public SoapRequest(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    public SoapRequest(RequestInfo info, long timeout) {
        this.requestInfo = info;
        this.timeout = timeout;
    }

    public SoapRequest(RequestInfo info, RequestFlag requestFlag) {
        this.requestInfo = info;
        this.requestFlag = requestFlag;
    }

    public static String md5Hex(String src) {
        // Null or empty input yields an empty string instead of a digest.
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // String.getBytes without a charset uses the platform default encoding.
            byte[] bs = md5.digest(src.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bs.length; i++) {
                int bb = bs[i];
                // Java bytes are signed, so negative values are shifted into 0..255, and values
                // below 16 get a leading zero. Each byte therefore becomes two lowercase digits:
                // -1 becomes "ff" and 10 becomes "0a".
                if (bb < 0) {
                    bb += 256;
                }
                if (bb < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(bb));
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e);
            return "";
        }
    }

    // Signs the sorted hex values of the parameters with the user's id; false when no user id is set.
    public static boolean signParams(Map<String, String> headerMap, Map<String, String> paramsMap) {

        // Without a uid header both maps are left untouched, and the caller sends the request
        // unsigned and skips decryption of the reply.
        String uid = headerMap.get("uid");
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        // uid is copied into the parameters before the scan, so its value is part of the signed
        // text.
        paramsMap.put("uid", uid);
        ArrayList<String> paramValues = new ArrayList<String>();
        Set<Map.Entry<String, String>> paramsSet = paramsMap.entrySet();
        Iterator<Map.Entry<String, String>> paramsSetIt = paramsSet.iterator();
        while (paramsSetIt.hasNext()) {
            Map.Entry<String, String> next = paramsSetIt.next();
            String key = next.getKey();
            String value = next.getValue();
            // The signature entry itself and empty values are left out; fileBase64 is left out
            // just below as well.
            if (TextUtils.equals(key, "signature") || TextUtils.isEmpty(value)) {
                continue;
            }
            if (!TextUtils.equals(key, "fileBase64")) {
                // Values are trimmed before encoding, so surrounding whitespace does not change
                // the signature.
                String valueHex = bytesToHex(value.trim().getBytes());
                LogUtils.logVerboseSafe("Param1", key + ": " + value + "--" + valueHex);
                // A value that is the literal text "null" is not signed; it is blanked in the
                // parameter map, so the envelope carries an empty element for it.
                if (!TextUtils.equals(value, "null")) {
                    paramValues.add(valueHex);
                } else {
                    paramsMap.put(key, "");
                }
            }

        }

        // Sorting the hex strings makes the signature independent of map iteration order, and keys
        // take no part in it. Example: uid "7" and a="1" give hex "37" and "31", which join as
        // "31&37".
        Collections.sort(paramValues, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        StringBuffer realSrcSb = new StringBuffer();
        for (int i = 0; i < paramValues.size(); i++) {
            realSrcSb.append(paramValues.get(i));
            if (i != paramValues.size() - 1) {
                realSrcSb.append("&");
            }
        }
        String realSrc = realSrcSb.toString();
        // The joined text goes with the current user id to
        // clsCryptographic.AESEncodeWithoutException, and the uppercased MD5 of that result
        // becomes the signature.
        String raw = clsCryptographic.AESEncodeWithoutException(CurrentUser.getCurrentUserId(), realSrc);
        String signature = md5Hex(raw).toUpperCase();
        LogUtils.logVerboseSafe("Param1", "src:" + realSrc);
        LogUtils.logVerboseSafe("Param1", "raw:" + raw);
        LogUtils.logVerboseSafe("Param1", "signature:" + signature);
        // Overwrites the empty placeholder that SoapXmlBuilder.buildUserHeaderMap puts into the
        // header map.
        headerMap.put("signature", signature);
        return true;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Formatting a negative byte with %x gives its unsigned value, so each byte becomes
            // exactly two lowercase digits.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // Decodes a hex string, optionally prefixed with "0x", into UTF-8 text.
    public static String decodeHex(String hex) {
        // Digit pairs are read from the start. With an odd length the final digit is ignored, and
        // a pair that fails to parse leaves a zero byte. Example: "0x4869" becomes the bytes 0x48
        // and 0x69, which decode to the text "Hi".
        if (hex.startsWith("0x")) {
            hex = hex.substring(2);
        }
        byte[] bts = new byte[hex.length() / 2];
        for (int i = 0; i < bts.length; i++) {
            int startIndex = i * 2;
            int endIndex = startIndex + 2;
            try {
                bts[i] = (byte) (Integer.parseInt(hex.substring(startIndex, endIndex), 16) & 0xFF);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            hex = new String(bts, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hex;
    }

    public SoapRequest send(RequestCallback<T> resultCallback, LoadingView loadingView) {
        // Shows the loading view and passes no NetConfig, so the shared client from
        // HttpClientHolder is used.
        return sendInternal(resultCallback, loadingView, null, null, true);
    }

    public SoapRequest sendWithConfig(RequestCallback<T> resultCallback, LoadingView loadingView, NetConfig netConfig) {
        return sendInternal(resultCallback, loadingView, netConfig, null, true);
    }

    public String executeSync(RequestInfo requestInfo) {
        // Blocks until the reply arrives and uses the RequestInfo argument, not this object's own
        // field. Every exception, including network failures, is swallowed and reported as an
        // empty string.
        try {
            new NetConfig();
            Map<String, String> headerMap = requestInfo.getHeaderMap();
            Map<String, String> paramsMap = requestInfo.getBodyMap();
            String method = requestInfo.method;
            // A specified factory code takes precedence over the configured user name, and the
            // chosen code becomes the subdomain in both the URL and the Host header.
            String code = TextUtils.isEmpty(requestInfo.specifiedFactoryCode) ? ServiceConfig.userName() : requestInfo.specifiedFactoryCode;

            // Signing must run before the envelope is built, because it adds uid and signature to
            // the same maps that the envelope is built from.
            boolean signed = signParams(headerMap, paramsMap);
            String soapEnvelope = SoapXmlBuilder.buildSoapEnvelope(code, method, paramsMap, headerMap);

            OkHttpClient httpClient = HttpClientHolder.getClient();

            MediaType mediaType = MediaType.parse("text/xml");
            RequestBody requestBody = RequestBody.create(mediaType, soapEnvelope);
            PrefsUtils.getStringOrDefault("system_user_name", "");
            String path = "http://" + code + "." + ServiceConfig.siteDomain() + "/MobileWS.asmx";
            Request request = new Request.Builder().url(path).addHeader("User-Agent", "demo-agent")
                    .addHeader("SOAPAction", "http://tempuri.org/" + method).addHeader("Content-Type", "text/xml")
                    .addHeader("Connection", "close").addHeader("Content-Length", "1028")
                    .addHeader("Host", code + "." + ServiceConfig.siteDomain()).addHeader("Accept-Encoding", "gzip")
                    .method("POST", requestBody).build();

            LogUtils.logVerbose(TAG + "   " + method, soapEnvelope);
            Call soapCall = httpClient.newCall(request);
            Response response = soapCall.execute();
            ResponseBody body = response.body();
            String bodyString = body.string();
            String startTag = "<" + method + "Result>";
            String endTag = "</" + method + "Result>";
            // The status code is not inspected. A body containing both "404" and "Not Found" is
            // returned as it is, and so is any body without the result element.
            if (bodyString.contains("404") && bodyString.contains("Not Found")) {
                return bodyString;
            } else if (bodyString.contains(startTag) && bodyString.contains(endTag)) {
                int startTagIndexOf = bodyString.indexOf(startTag);
                int startTagLength = startTag.length();
                int endTagStartIndex = bodyString.indexOf(endTag);
                // Takes the text between the first start tag and the first end tag. If the end tag
                // comes first, substring throws and the method returns "".
                String resultHex = bodyString.substring(startTagIndexOf + startTagLength, endTagStartIndex);
                // Only signed requests get encrypted replies, and only that branch trims
                // whitespace before hex-decoding.
                if (signed) {
                    String resultHexDecode = decodeHex(resultHex.trim());
                    String result = clsCryptographic.AESDecodeWithoutException(CurrentUser.getCurrentUserId(), resultHexDecode);
                    LogUtils.logVerbose(TAG + "   " + method, result);
                    return result;
                } else {
                    String resultHexDecode = decodeHex(resultHex);
                    return resultHexDecode;


                }
            } else {
                return bodyString;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    public SoapRequest sendWithLoading(RequestCallback<T> resultCallback, LoadingView loadingView, boolean showLoading) {
        // With showLoading false the indicator is not shown, and ResponseHandler does not dismiss
        // it on success.
        return sendInternal(resultCallback, loadingView, null, null, showLoading);
    }

    public SoapRequest sendInternal(final RequestCallback<T> callback,
                                    final LoadingView loadingView,
                                    NetConfig config,
                                    final SuccessListener successListener,
                                    final boolean showLoading) {

        // The same tag is used to show the indicator here and later to dismiss it, which pairs the
        // two calls for this request.
        final String loadingTag = requestInfo.getShowLoadingTag();

        if (loadingView != null && showLoading) {
            MainHandler.getMainHandler().post(() -> loadingView.showLoading(requestInfo.getMethod(), loadingTag));
        }

        // onBefore and onBeforeThread run synchronously on the caller's thread before the call is
        // enqueued, so they always come before onError, analysis and onAfter.
        if (callback != null) {
            callback.onBefore(requestInfo);
        }
        if (callback != null) {
            callback.onBeforeThread(requestInfo);
        }
        // The entry points above pass null as the success listener, so ResponseHandler's listener
        // branch never runs for them.
        enqueue2(new ResponseHandler(this, loadingView, loadingTag, callback, showLoading, successListener), config);

        return this;
    }

    public SoapRequest enqueue2(ResultCallback<T> callback1, NetConfig config) {

        Map<String, String> headerMap = requestInfo.getHeaderMap();
        Map<String, String> paramsMap = requestInfo.getBodyMap();
        String method = requestInfo.method;
        String code = TextUtils.isEmpty(requestInfo.specifiedFactoryCode) ? ServiceConfig.userName() : requestInfo.specifiedFactoryCode;
        // signed decides whether the reply is decrypted, and the callback below captures it.
        boolean signed = signParams(headerMap, paramsMap);
        String soapEnvelope = SoapXmlBuilder.buildSoapEnvelope(code, method, paramsMap, headerMap);

        OkHttpClient httpClient;
        // A config builds a new client for each call with its own timeouts and retry setting. That
        // client has no call timeout or ping interval, and cancelAllRequests cannot reach it.
        if (config != null) {
            //create a new client accordingly
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(config.getReadTimeout(), TimeUnit.SECONDS);
            builder.writeTimeout(config.getTimeout(), TimeUnit.SECONDS);
            builder.connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(config.isRetryEnabled());
            httpClient = builder.build();
        } else {
            httpClient = HttpClientHolder.getClient();
        }


        MediaType mediaType = MediaType.parse("text/xml");
        RequestBody requestBody = RequestBody.create(mediaType, soapEnvelope);
        PrefsUtils.getStringOrDefault("system_user_name", "");
        // The empty-code check comes after signing and envelope building, so those changes to the
        // maps happen even when nothing is sent. The failure is still delivered through
        // notifyFailure.
        if (TextUtils.isEmpty(code)) {
            notifyFailure(new Exception(method + ":", new Throwable(method + ":")), callback1);
            return this;
        }
        String path = "http://" + code + "." + ServiceConfig.siteDomain() + "/MobileWS.asmx";
        // SOAPAction names the method in the tempuri namespace, which matches the envelope's tem
        // prefix.
        Request request = new Request.Builder().url(path).addHeader("User-Agent", "demo-agent")
                .addHeader("SOAPAction", "http://tempuri.org/" + method).addHeader("Content-Type", "text/xml")
                .addHeader("Connection", "close").addHeader("Content-Length", "1028")
                .addHeader("Host", code + "." + ServiceConfig.siteDomain()).addHeader("Accept-Encoding", "gzip")
                .method("POST", requestBody).build();

        if (logEnabled) {
            LogUtils.logVerbose(TAG + "   " + method, soapEnvelope);
        }
        Call soapCall = httpClient.newCall(request);

        // Both callbacks run on OkHttp's dispatcher threads, and results reach ResponseHandler
        // only through notifySuccess and notifyFailure.
        soapCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (e == null) {
                    return;
                }
                e.printStackTrace();
                String message = null;
                if (TextUtils.isEmpty(e.getMessage())) {
                    message = "";
                } else {
                    message = e.getMessage();
                }
                String cause;
                Throwable th = e.getCause();
                if (th == null) {
                    cause = "";
                } else {
                    cause = th.getMessage();
                }
                Exception error;
                // Timeouts and interrupted I/O are reported with the localized
                // R.string.retrywhennetworkbad text instead of the raw exception message.
                if (e instanceof SocketTimeoutException
                        || e instanceof InterruptedIOException) {
                    error = new Exception(AppContext.getContext().getString(R.string.retrywhennetworkbad),
                            new Throwable(AppContext.getContext().getString(R.string.retrywhennetworkbad)));

                } else {
                    // Other failures are prefixed with the method name, and the nested Throwable
                    // carries the underlying cause's message, or an empty one.
                    error = new Exception(method + ":" + message, new Throwable(method + ":" + cause));
                }

                notifyFailure(error, callback1);


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ResponseBody body = response.body();
                    String bodyString = body.string();

                    String startTag = "<" + method + "Result>";
                    String endTag = "</" + method + "Result>";
                    // Without looking at the status code, a body containing "404" and "Not Found"
                    // becomes an HttpErrorException, and a body without the result element becomes
                    // an IOException carrying the body.
                    if (bodyString.contains("404") && bodyString.contains("Not Found")) {
                        notifyFailure(new HttpErrorException(bodyString), callback1);
                    } else if (bodyString.contains(startTag) && bodyString.contains(endTag)) {
                        int startTagIndexOf = bodyString.indexOf(startTag);
                        int startTagLength = startTag.length();
                        int endTagStartIndex = bodyString.indexOf(endTag);
                        String resultHex = bodyString.substring(startTagIndexOf + startTagLength, endTagStartIndex);
                        LogUtils.logVerboseSafe("decode", method + ": " + resultHex);
                        // Decodes the same way as executeSync: a signed reply is trimmed and
                        // hex-decoded, then AES-decrypted with the current user id.
                        if (signed) {
                            String resultHexDecode = decodeHex(resultHex.trim());
                            String result = clsCryptographic.AESDecodeWithoutException(CurrentUser.getCurrentUserId(), resultHexDecode);
                            LogUtils.logVerboseSafe("decode", method + ": " + result);
                            notifySuccess(result, callback1);
                        } else {
                            LogUtils.logVerboseSafe("decode", method + ": " + decodeHex(resultHex));
                            notifySuccess(decodeHex(resultHex), callback1);
                        }
                    } else {
                        notifyFailure(new IOException(bodyString), callback1);
                    }
                    LogUtils.logVerboseSafe(getRequestInfo(SoapRequest.this).getMethod(), " exception : " + bodyString);
                } catch ( Exception e) {
                    e.printStackTrace();
                    Throwable th = e.getCause();
                    Exception handleException = new Exception(method + ":" + e.getMessage(), new Throwable(method + ":" + (th != null ? th.getMessage() : "")));
                    LogUtils.logVerbose(getTag() + "   " + method, handleException.toString());
                    notifyFailure(handleException, callback1);

                }

            }

        });
        return this;
    }

    public void notifyFailure(Exception handleException, ResultCallback callback1) {
        // Does nothing without a callback. Otherwise the callback is handed to MainHandler rather
        // than invoked on the network thread that called this method.
        if (callback1 == null) {
            return;
        }
        MainHandler.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback1.onFailure(handleException);
            }
        });

    }

    public void notifySuccess(String result, ResultCallback callback1) {
        // Mirrors notifyFailure: it is skipped without a callback, and the result is otherwise
        // handed to MainHandler.
        if (callback1 == null) {
            return;
        }
        MainHandler.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback1.onSuccess(result);
            }
        });

    }


    public static String getTag() {
        return TAG;
    }

    /**
     * Static accessors that ResponseHandler uses to read the flag and request info of the request
     * it handles.
     */
    public static RequestFlag getRequestFlag(SoapRequest soapRequest) {
        return soapRequest.requestFlag;
    }

    public static RequestInfo getRequestInfo(SoapRequest soapRequest) {
        return soapRequest.requestInfo;
    }
}

/*
 * Uploads the app's local log file to a server in a background run, guarded so that a second
 * request made while one is running gets a failure result instead of starting. uploadLogs claims
 * the UPLOADING flag, makes a short session id, shows a loading dialog and starts a thread that
 * reads the file, packs it with LogUploadPack and hands it to uploadLog. uploadLog posts a
 * multipart request up to three times, sends request and response summaries through ASPNetClient's
 * logger, and clears the local log file when the server's JSON reports success. finishUpload is
 * the common end: on the main thread it dismisses the dialog, releases the flag, resets sessionId
 * and then posts the callback. Dialog and callback work is posted to Deliver's main handler, while
 * file and network work stays on the background thread.
 */
package com.weltalia.cloth.util;

import android.os.Build;
import android.text.TextUtils;

import com.synovex.debuglog.DebugLogSender;
import com.synovex.net.ASPNetClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.listener.DialogControllerable;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 日志上传器。
 * <p>
 * 将本地日志文件打包并通过 multipart 请求上传到服务器，
 * 上传过程中显示进度弹窗，结束后关闭弹窗并回调结果。
 * 支持全局防重入，同一时间只允许一次上传。
 */
public final class LogUploader {

    public static final String PRESET_TEXT_FIRST = StringFogRuntime.b(new byte[]{});
    public static final String PRESET_TEXT_SECOND = StringFogRuntime.b(new byte[]{});
    public static final String PRESET_TEXT_THIRD = StringFogRuntime.b(new byte[]{});
    /**
     * 日志文件上传时使用的媒体类型。
     */
    public static final MediaType LOG_MEDIA_TYPE = MediaType.parse(StringFogRuntime.b(new byte[]{}));
    /**
     * Set by compareAndSet in uploadLogs and cleared in finishUpload's main-thread runnable; while
     * it is true, further uploadLogs calls get a failure callback and start nothing.
     */
    public static final AtomicBoolean UPLOADING = new AtomicBoolean(false);
    /**
     * Id of the running upload, used as a prefix on log lines and reported events; volatile
     * because it is written on the caller's thread and the main thread and read on the upload
     * thread. Empty means no session, which logMessage shows as a fixed placeholder.
     */
    public static volatile String sessionId = "";

    // ==================== 公共入口 ====================

    /**
     * 上传结果回调接口。
     */
    public interface Callback {
        /**
         * 上传流程结束回调。
         *
         * @param success 是否上传成功
         * @param message 最终结果描述
         */
        void onResult(boolean success, String message);
    }

    /**
     * 上传当前日志文件，带 UI 交互。
     * <p>
     * 显示进度弹窗，上传成功后清空本地日志文件，结束时关闭弹窗并回调结果。
     *
     * @param dialogController 用于显示/更新/关闭弹窗
     * @param callback         上传结束回调
     */
    public static void uploadLogs(final DialogControllerable dialogController, final Callback callback) {
        // With no dialog controller the method returns before claiming the flag, so no upload
        // starts and the callback is not called.
        if (dialogController == null) {
            return;
        }
        // Atomic check-and-set: exactly one of several concurrent callers wins. Losers log with an
        // empty session so the running upload's sessionId is left untouched.
        if (!UPLOADING.compareAndSet(false, true)) {
            logMessage("", StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), true);
            dispatchCallback(callback, false, StringFogRuntime.b(new byte[]{}));
            return;
        }

        // The session id is a random UUID string with a fixed substring removed, cut to its first
        // 12 characters when longer, so one run's log lines can be grouped.
        sessionId = UUID.randomUUID().toString().replace(StringFogRuntime.b(new byte[]{}), "");
        if (sessionId.length() > 12) {
            sessionId = sessionId.substring(0, 12);
        }
        logMessage(sessionId, StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), false);
        // Logs the server URL from DebugLogSender, or a fixed placeholder when it is empty.
        logMessage(sessionId, StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})
                + (TextUtils.isEmpty(DebugLogSender.serverUrl) ? StringFogRuntime.b(new byte[]{}) : DebugLogSender.serverUrl), false);
        StringFogRuntime.b(new byte[]{});
        // Shown before the thread starts; later text updates and dismissal use the loadingTag
        // passed to startUpload or failUpload.
        dialogController.showLoading(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        // 在后台线程中读取文件并上传
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs off the main thread because it reads the whole file and makes blocking
                // network calls; the log file is looked up again after a successful upload when it
                // is cleared.
                File file = Logger.getLogFile(ContextKeeper.getAppContext());
                LogUploadPack.Pack pack;
                try {
                    byte[] bytes = loadFileBytes(file);
                    log(getSessionId(), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + file.getAbsolutePath()
                            + StringFogRuntime.b(new byte[]{}) + bytes.length
                            + StringFogRuntime.b(new byte[]{}) + (file.isFile() ? 1 : 0), false);
                    pack = LogUploadPack.createPack(bytes, UserInfo.userInfo().userid, System.currentTimeMillis());
                } catch (Exception e) {
                    // A failure while reading or packing is logged with a sanitized message,
                    // reported as an error event, and finished as a failure so the flag is
                    // released.
                    log(getSessionId(), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + sanitizeMessage(e.getMessage()), true);
                    reportError(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + e.getMessage(), null);
                    failUpload(dialogController, StringFogRuntime.b(new byte[]{}), callback, false, StringFogRuntime.b(new byte[]{}) + e);
                    return;
                }
                // Nothing to upload: an empty pack is reported with the file path as detail and
                // finished as a failure instead of sending a request.
                if (pack.originalSize == 0) {
                    log(getSessionId(), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), true);
                    reportError(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), file.getAbsolutePath());
                    failUpload(dialogController, StringFogRuntime.b(new byte[]{}), callback, false, StringFogRuntime.b(new byte[]{}));
                    return;
                }
                // Logs pack statistics: original, truncated and compressed sizes and whether
                // truncation happened, as 1 or 0.
                log(getSessionId(), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + pack.name
                        + StringFogRuntime.b(new byte[]{}) + pack.originalSize
                        + StringFogRuntime.b(new byte[]{}) + pack.truncatedSize
                        + StringFogRuntime.b(new byte[]{}) + pack.compressedSize
                        + StringFogRuntime.b(new byte[]{}) + (pack.truncated ? 1 : 0), false);

                // The URL is fixed text around the per-user suffix from Constans; it is logged
                // before use.
                String uploadUrl = StringFogRuntime.b(new byte[]{}) + Constans.getUserSuffixKey() + StringFogRuntime.b(new byte[]{});
                log(getSessionId(), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + uploadUrl, false);
                // uploadLog runs on this same thread, so its retry sleeps block this thread rather
                // than the main thread.
                startUpload(dialogController, StringFogRuntime.b(new byte[]{}), uploadUrl, pack, callback);
            }
        }, StringFogRuntime.b(new byte[]{})).start();
    }

    // ==================== 辅助方法 ====================

    /**
     * 对原始消息进行归一化与截断。
     */
    public static String sanitizeMessage(String str) {
        return isEmptyMessage(str);
    }

    /**
     * 读取文件字节内容，IO 异常向上抛出。
     */
    public static byte[] loadFileBytes(File file) throws IOException {
        return readFileBytes(file);
    }

    /**
     * 获取当前上传会话 ID。
     */
    public static String getSessionId() {
        return sessionId;
    }

    /**
     * 设置当前上传会话 ID 并返回。
     */
    public static String setSessionId(String str) {
        // Returns its argument; finishUpload passes an empty string so later log lines show no
        // session.
        sessionId = str;
        return str;
    }

    /**
     * 组装并输出一条日志消息。
     */
    public static void log(String session, String step, String str, boolean alert) {
        logMessage(session, step, str, alert);
    }

    /**
     * 上报错误信息。
     */
    public static void reportError(String str, String str2, String str3) {
        sendErrorReport(str, str2, str3);
    }

    /**
     * 以失败或成功结果结束上传流程。
     */
    public static void failUpload(DialogControllerable dialogController, String loadingTag, Callback callback, boolean success, String message) {
        // Passes success through unchanged; the calls in this class pass false.
        finishUpload(dialogController, loadingTag, callback, success, message);
    }

    /**
     * 开始上传日志包。
     */
    public static void startUpload(DialogControllerable dialogController, String loadingTag, String uploadUrl, LogUploadPack.Pack pack, Callback callback) {
        uploadLog(dialogController, loadingTag, uploadUrl, pack, callback);
    }

    /**
     * 获取全局上传互斥标记，供主链路与收尾逻辑共享使用。
     */
    public static AtomicBoolean getUploadingFlag() {
        return UPLOADING;
    }

    /**
     * 分发上传结果回调。
     */
    public static void notifyCallback(Callback callback, boolean success, String message) {
        dispatchCallback(callback, success, message);
    }

    /**
     * 归一化并截断消息文本。
     * 空输入返回默认文本，长度超过 200 的内容会截断并追加后缀。
     */
    public static String isEmptyMessage(String s) {
        // Null or empty input yields a fixed default text. Whitespace-only input passes this test,
        // trims to an empty string and is returned as such.
        if (TextUtils.isEmpty(s)) {
            return StringFogRuntime.b(new byte[]{});
        }
        String trimmed = s.trim();
        if (trimmed.length() <= 200) {
            return trimmed;
        }
        // Example: a 250-character trimmed message keeps characters 0 to 199 and gets a fixed
        // suffix, so the result is 200 characters plus that suffix.
        return trimmed.substring(0, 200) + StringFogRuntime.b(new byte[]{});
    }

    /**
     * 构建上传头 JSON，包含用户、工厂、设备信息。
     *
     * @param pack 已打包的日志信息
     * @return 上传请求头 JSON
     */
    public static JsonObject buildHeader(LogUploadPack.Pack pack) {
        // Values come from the current UserInfo, the stored factory id, the Android release and
        // model, and a stable device id; string values go through nullToEmpty so missing ones
        // become empty strings.
        UserInfo userInfo = UserInfo.userInfo();
        // The stored factory id defaults to an empty string, which parseCode turns into 0.
        String factoryId = SPUtil.getString2(StringFogRuntime.b(new byte[]{}), "");
        JsonObject header = new JsonObject();
        header.addProperty(StringFogRuntime.b(new byte[]{}), pack.name);
        header.addProperty(StringFogRuntime.b(new byte[]{}), parseCode(factoryId));
        header.addProperty(StringFogRuntime.b(new byte[]{}), nullToEmpty(userInfo.factoryNames));
        header.addProperty(StringFogRuntime.b(new byte[]{}), userInfo.empId);
        header.addProperty(StringFogRuntime.b(new byte[]{}), nullToEmpty(userInfo.name));
        header.addProperty(StringFogRuntime.b(new byte[]{}), nullToEmpty(userInfo.userid));
        header.addProperty(StringFogRuntime.b(new byte[]{}), nullToEmpty(StringFogRuntime.b(new byte[]{}) + Build.VERSION.RELEASE));
        header.addProperty(StringFogRuntime.b(new byte[]{}), nullToEmpty(DeviceUtil.getStableId(ContextKeeper.getAppContext())));
        header.addProperty(StringFogRuntime.b(new byte[]{}), nullToEmpty(Build.MODEL));
        return header;
    }

    /**
     * 解析厂商代码数字。
     * 格式匹配时解析为整数，其他情况返回 0。
     */
    public static int parseCode(String raw) {
        // Non-empty text must match the fixed pattern before parsing; text the pattern admits but
        // that lies outside int range, such as 2147483648, throws NumberFormatException and also
        // yields 0.
        if (!TextUtils.isEmpty(raw) && raw.matches(StringFogRuntime.b(new byte[]{}))) {
            try {
                return Integer.parseInt(raw);
            } catch (NumberFormatException ignored) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 在成功或失败路径中统一执行收尾逻辑。
     * <p>
     * 先记录结果日志，再通过 Deliver 关闭弹窗、释放并发标记与会话，并投递回调结果。
     */
    public static void finishUpload(final DialogControllerable dialogController, final String loadingTag, final Callback callback, final boolean success, final String message) {
        // Logged on the calling thread while sessionId still holds this run's id; the alert flag
        // is set for failures.
        logMessage(sessionId, StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + (success ? 1 : 0)
                + StringFogRuntime.b(new byte[]{}) + isEmptyMessage(message), !success);
        // Release happens in one main-thread runnable: dismiss the dialog, clear the flag, clear
        // the session, then post the callback. Clearing the flag before the callback lets the
        // callback start a new upload; dispatchCallback posts again, so onResult runs in a later
        // main-thread message.
        Deliver.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                dialogController.dismissLoading(loadingTag);
                getUploadingFlag().set(false);
                setSessionId("");
                notifyCallback(callback, success, message);
            }
        });
    }

    /**
     * 上报错误信息。
     */
    public static void sendErrorReport(String step, String message, String detail) {
        // Errors while building or sending the event are swallowed so reporting cannot break the
        // upload flow.
        try {
            JsonObject error = new JsonObject();
            error.addProperty(StringFogRuntime.b(new byte[]{}), sessionId);
            error.addProperty(StringFogRuntime.b(new byte[]{}), step == null ? StringFogRuntime.b(new byte[]{}) : step);
            error.add(StringFogRuntime.b(new byte[]{}), new JsonObject());

            JsonObject classify = new JsonObject();
            classify.addProperty(StringFogRuntime.b(new byte[]{}), 0);
            classify.addProperty(StringFogRuntime.b(new byte[]{}), Boolean.FALSE);
            classify.addProperty(StringFogRuntime.b(new byte[]{}), isEmptyMessage(message));
            // Detail is optional: the empty-file case passes the file path, while the exception
            // case passes null and adds no detail field.
            if (!TextUtils.isEmpty(detail)) {
                classify.addProperty(StringFogRuntime.b(new byte[]{}), isEmptyMessage(detail));
            }
            error.add(StringFogRuntime.b(new byte[]{}), classify);

            ASPNetClient.getLogger().logEvent(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), null, error.toString());
        } catch (Throwable ignored) {
        }
    }

    /**
     * 上报本次请求的摘要信息。
     */
    public static void sendRequestLog(LogUploadPack.Pack pack, String url, String header, int attempt) {
        try {
            // Builds nested objects for file facts, body fields that mirror the multipart form,
            // and attempt and size facts, then logs them as one JSON string.
            JsonObject request = new JsonObject();
            request.addProperty(StringFogRuntime.b(new byte[]{}), sessionId);
            request.addProperty(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));

            JsonObject fileJson = new JsonObject();
            fileJson.addProperty(StringFogRuntime.b(new byte[]{}), pack.name);
            fileJson.addProperty(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
            fileJson.addProperty(StringFogRuntime.b(new byte[]{}), pack.compressedSize);

            JsonObject bodyJson = new JsonObject();
            bodyJson.add(StringFogRuntime.b(new byte[]{}), fileJson);
            bodyJson.addProperty(StringFogRuntime.b(new byte[]{}), pack.boundary);
            bodyJson.addProperty(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
            bodyJson.addProperty(StringFogRuntime.b(new byte[]{}), header);

            JsonObject typeJson = new JsonObject();
            typeJson.addProperty(StringFogRuntime.b(new byte[]{}), url);
            // The zero-based step becomes 1-based next to the fixed total of 3 attempts used by
            // uploadLog's loop; step 2 reports 3 of 3.
            typeJson.addProperty(StringFogRuntime.b(new byte[]{}), attempt + 1);
            typeJson.addProperty(StringFogRuntime.b(new byte[]{}), 3);
            typeJson.addProperty(StringFogRuntime.b(new byte[]{}), pack.originalSize);
            typeJson.addProperty(StringFogRuntime.b(new byte[]{}), pack.truncatedSize);
            typeJson.addProperty(StringFogRuntime.b(new byte[]{}), pack.compressedSize);
            typeJson.addProperty(StringFogRuntime.b(new byte[]{}), pack.truncated);
            request.add(StringFogRuntime.b(new byte[]{}), bodyJson);
            request.add(StringFogRuntime.b(new byte[]{}), typeJson);

            ASPNetClient.getLogger().logEvent(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), null, request.toString());
        } catch (Throwable ignored) {
        }
    }

    /**
     * 上报本次请求的响应信息，响应正文超过 65536 字符时截断。
     */
    public static void sendResponseLog(LogUploadPack.Pack pack, int attempt, int statusCode, JsonObject responseJson, String rawResponse, boolean logFileCleared, String message) {
        String body = rawResponse;
        try {
            JsonObject response = new JsonObject();
            response.addProperty(StringFogRuntime.b(new byte[]{}), sessionId);
            response.addProperty(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));

            // When a parsed response is given, the fields below are added to that same JsonObject,
            // so the caller's object gains them.
            JsonObject bodyJson = responseJson != null ? responseJson : new JsonObject();
            // Bodies over 65536 characters are cut to the first 65536 plus a fixed suffix and
            // flagged truncated; a null body is stored as an empty string.
            boolean trunc = rawResponse != null && rawResponse.length() > 65536;
            String bodyKey = StringFogRuntime.b(new byte[]{});
            if (trunc) {
                body = rawResponse.substring(0, 65536) + StringFogRuntime.b(new byte[]{});
            } else if (rawResponse == null) {
                body = "";
            }
            bodyJson.addProperty(bodyKey, body);
            bodyJson.addProperty(StringFogRuntime.b(new byte[]{}), trunc);

            JsonObject typeJson = new JsonObject();
            typeJson.addProperty(StringFogRuntime.b(new byte[]{}), 1 + attempt);
            typeJson.addProperty(StringFogRuntime.b(new byte[]{}), 3);
            typeJson.addProperty(StringFogRuntime.b(new byte[]{}), pack.name);
            typeJson.addProperty(StringFogRuntime.b(new byte[]{}), pack.boundary);
            typeJson.addProperty(StringFogRuntime.b(new byte[]{}), logFileCleared);
            typeJson.addProperty(StringFogRuntime.b(new byte[]{}), statusCode);
            // The message is added only when non-empty; uploadLog's success branch passes null.
            if (!TextUtils.isEmpty(message)) {
                typeJson.addProperty(StringFogRuntime.b(new byte[]{}), isEmptyMessage(message));
            }
            response.add(StringFogRuntime.b(new byte[]{}), bodyJson);
            response.add(StringFogRuntime.b(new byte[]{}), typeJson);

            ASPNetClient.getLogger().logEvent(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), null, response.toString());
        } catch (Throwable ignored) {
        }
    }

    /**
     * 派发上传结果回调。
     */
    public static void dispatchCallback(final Callback callback, final boolean success, final String message) {
        // A null callback is skipped; otherwise the result is posted, so onResult runs on the main
        // thread even when called from the upload thread.
        if (callback == null) {
            return;
        }
        Deliver.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                callback.onResult(success, message);
            }
        });
    }

    /**
     * 执行实际的网络上传，最多尝试三次，每次重试前等待 3 秒。
     * <p>
     * 请求以 multipart/form-data 携带日志文件、包标识和请求头 JSON。
     *
     * @param uploadUrl 上传地址
     */
    public static void uploadLog(final DialogControllerable dialogController, final String loadingTag, final String uploadUrl, final LogUploadPack.Pack pack, final Callback callback) {
        // Dialog updates are posted because this method runs on the background upload thread.
        Deliver.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                dialogController.updateLoadingText(StringFogRuntime.b(new byte[]{}) + pack.describe(), loadingTag);
            }
        });

        // The header JSON is built once and reused for every attempt.
        String header = buildHeader(pack).toString();
        String lastError = StringFogRuntime.b(new byte[]{});

        // Steps 0, 1 and 2 give three attempts; steps 1 and 2 first show a retry text and wait 3
        // seconds, so three failures include 6 seconds of waiting.
        for (int step = 0; step <= 2; step++) {
            if (step > 0) {
                Deliver.getMainHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        dialogController.updateLoadingText(StringFogRuntime.b(new byte[]{}), loadingTag);
                    }
                });
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException interruptedException) {
                    // Restores the interrupt status and stops retrying; the code after the loop
                    // then finishes as a failure with the last error.
                    Thread.currentThread().interrupt();
                    break;
                }
            }

            String responseString = "";
            int httpStatus = -1;
            try {
                // A new client and multipart body are built per attempt from the same pack and
                // header.
                OkHttpClient client = new OkHttpClient();
                MultipartBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(StringFogRuntime.b(new byte[]{}), pack.name,
                                RequestBody.create(LOG_MEDIA_TYPE, pack.data))
                        .addFormDataPart(StringFogRuntime.b(new byte[]{}), pack.boundary)
                        .addFormDataPart(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .addFormDataPart(StringFogRuntime.b(new byte[]{}), header)
                        .build();

                Request request = new Request.Builder().url(uploadUrl).post(body).build();
                logMessage(sessionId, StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + (step + 1)
                        + StringFogRuntime.b(new byte[]{}) + "3"
                        + StringFogRuntime.b(new byte[]{}) + pack.boundary
                        + StringFogRuntime.b(new byte[]{}) + pack.compressedSize
                        + StringFogRuntime.b(new byte[]{}) + uploadUrl, false);

                sendRequestLog(pack, uploadUrl, header, step);
                // try-with-resources closes the response, also on continue; the body is read
                // completely into a string before any check.
                try (Response response = client.newCall(request).execute()) {
                    httpStatus = response.code();
                    responseString = response.body() == null ? "" : response.body().string();

                    // Non-2xx status: record the status, with extra text for 404, and retry
                    // without parsing the body.
                    if (!response.isSuccessful()) {
                        lastError = StringFogRuntime.b(new byte[]{}) + httpStatus
                                + (httpStatus == 404 ? StringFogRuntime.b(new byte[]{}) : "");
                        logMessage(sessionId, StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + (step + 1)
                                + StringFogRuntime.b(new byte[]{}) + httpStatus
                                + StringFogRuntime.b(new byte[]{}) + isEmptyMessage(lastError), true);
                        sendResponseLog(pack, step, httpStatus, null, responseString, false, lastError);
                        continue;
                    }

                    // A body that is not a JSON object, or fields of an unexpected type, throw
                    // here and are handled by the catch below as a failed attempt.
                    JsonObject json = JsonParser.parseString(responseString).getAsJsonObject();
                    boolean jsonSuccess = json.has(StringFogRuntime.b(new byte[]{}))
                            && json.get(StringFogRuntime.b(new byte[]{})).getAsBoolean();
                    lastError = json.has(StringFogRuntime.b(new byte[]{}))
                            && !json.get(StringFogRuntime.b(new byte[]{})).isJsonNull()
                            ? json.get(StringFogRuntime.b(new byte[]{})).getAsString() : "";
                    boolean clearSuccess = false;
                    // Only a server-side success clears the local log; sizes before and after are
                    // logged, and a failed clear is logged with the alert flag.
                    if (jsonSuccess) {
                        File logFile = Logger.getLogFile(ContextKeeper.getAppContext());
                        long beforeSize = logFile.isFile() ? logFile.length() : 0L;
                        clearSuccess = Logger.clearLogFile(ContextKeeper.getAppContext());
                        long afterSize = logFile.isFile() ? logFile.length() : 0L;
                        logMessage(sessionId, StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + (clearSuccess ? 1 : 0)
                                + StringFogRuntime.b(new byte[]{}) + beforeSize
                                + StringFogRuntime.b(new byte[]{}) + afterSize, !clearSuccess);
                    }
                    logMessage(sessionId, StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + (step + 1)
                            + StringFogRuntime.b(new byte[]{}) + httpStatus
                            + StringFogRuntime.b(new byte[]{}) + (jsonSuccess ? 1 : 0)
                            + StringFogRuntime.b(new byte[]{}) + isEmptyMessage(lastError), !jsonSuccess);
                    sendResponseLog(pack, step, httpStatus, json, responseString, clearSuccess, null);

                    // Success ends the run at once with a message built from the pack description,
                    // its name, the server text and whether clearing worked; no later attempt
                    // runs.
                    if (jsonSuccess) {
                        finishUpload(dialogController, loadingTag, callback, true, StringFogRuntime.b(new byte[]{}) + pack.describe()
                                + StringFogRuntime.b(new byte[]{}) + pack.name
                                + StringFogRuntime.b(new byte[]{}) + isEmptyMessage(lastError)
                                + (clearSuccess ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})));
                        return;
                    }
                    // HTTP success without server success: keep the server text, or a default when
                    // it is empty, and go on to the next attempt.
                    if (TextUtils.isEmpty(lastError)) {
                        lastError = StringFogRuntime.b(new byte[]{});
                    }
                }
            } catch (Exception ex) {
                // getMessage may be null, which isEmptyMessage turns into its default text;
                // httpStatus stays -1 when the failure happened before a response arrived.
                lastError = ex.getMessage();
                logMessage(sessionId, StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + (step + 1)
                        + StringFogRuntime.b(new byte[]{}) + httpStatus
                        + StringFogRuntime.b(new byte[]{}) + isEmptyMessage(lastError), true);
                sendResponseLog(pack, step, httpStatus, null, responseString, false, lastError);
            }
        }
        // Reached after three failed attempts or an interrupted wait.
        finishUpload(dialogController, loadingTag, callback, false, StringFogRuntime.b(new byte[]{}) + isEmptyMessage(lastError));
    }

    /**
     * 读取日志文件内容，缓冲区初始容量最多 4MB。
     */
    public static byte[] readFileBytes(File file) throws IOException {
        // A null path, a missing file or a directory yields an empty array rather than an
        // exception.
        if (file == null || !file.isFile()) {
            return new byte[0];
        }
        InputStream is = new FileInputStream(file);
        try {
            // Initial capacity is the file length capped at 4194304 bytes (4 MB), which keeps the
            // int cast in range; larger files are still read in full as the buffer grows, so a 10
            // MB file starts at 4 MB capacity.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream((int) Math.min(file.length(), 4194304L));
            byte[] chunk = new byte[8192];
            int len;
            // Reads 8192-byte chunks until read returns -1 at end of file.
            while ((len = is.read(chunk)) > 0) {
                buffer.write(chunk, 0, len);
            }
            return buffer.toByteArray();
        } finally {
            // Closes the stream whether reading finished or threw an IOException.
            is.close();
        }
    }

    /**
     * null 安全转换，将 null 转为空串。
     */
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * 组装带会话与步骤前缀的日志并写入 Logger。
     */
    public static void logMessage(String session, String step, String msg, boolean alert) {
        // The line is a fixed prefix, then the session (placeholder when empty), the step
        // (placeholder when null) and the message (empty when null).
        String scoped = StringFogRuntime.b(new byte[]{}) + (TextUtils.isEmpty(session) ? StringFogRuntime.b(new byte[]{}) : session)
                + StringFogRuntime.b(new byte[]{}) + (step == null ? StringFogRuntime.b(new byte[]{}) : step)
                + StringFogRuntime.b(new byte[]{}) + (msg == null ? "" : msg);
        // alert routes the line to Logger.logInfo; otherwise it goes to Logger.logWarning.
        if (alert) {
            Logger.logInfo(StringFogRuntime.b(new byte[]{}), scoped);
            return;
        }
        Logger.logWarning(StringFogRuntime.b(new byte[]{}), scoped);
    }
}

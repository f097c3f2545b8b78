/*
 * Builds the pieces of a markup-style request envelope: parameter maps, header entries and the
 * final body string. createParams and createSessionParams produce the maps. buildBody wraps each
 * header entry with openEntryTag and closeEntryTag, and each parameter with openKeyPart, an
 * escaped value and closeKeyPart. It then joins header, namespace and parameters between fixed
 * text fragments from StringFogRuntime.b. The methods keep no state of their own; buildBody posts
 * one TestMsgEvent per parameter, and createSessionParamsFor reads stored values through SPUtil.
 */
package com.weltalia.cloth.network;

import android.text.TextUtils;

import com.weltalia.cloth.entity.TestMsgEvent;
import com.weltalia.cloth.util.SPUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 作用：封装请求公共构建逻辑。
 *  功能：
 *  1. 生成默认参数；
 *  2. 生成 Header；
 *  3. 生成请求 Body；
 *  4. 提供构造会话参数的方法。
 */
public class EnvelopeRequest {

    /**
     * 填充默认公共参数。
     *
     * @param params 原始参数 Map。
     */
    public static void fillDefaults(HashMap<String, String> params) {
        // Every default key maps to an empty string, and put replaces any entry already stored
        // under that key, so fill defaults before adding real values.
        params.put(StringFogRuntime.b(new byte[]{}), "");
        params.put(StringFogRuntime.b(new byte[]{}), "");
        params.put(StringFogRuntime.b(new byte[]{}), "");
        params.put(StringFogRuntime.b(new byte[]{}), "");
    }

    /**
     * 创建参数 Map。
     *
     * @param includeDefaults 是否需要填充默认参数。
     */
    public static Map<String, String> createParams(boolean includeDefaults) {
        // A new HashMap is made on each call, so the caller owns it and may change it freely;
        // buildBody later walks it in HashMap order, not insertion order.
        HashMap<String, String> params = new HashMap<>();
        if (includeDefaults) {
            fillDefaults(params);
        }
        return params;
    }

    /**
     * 生成参数值之后的结束部分。
     *
     * @param key 参数 Key。
     */
    public static String closeKeyPart(String key) {
        // Appended by buildBody right after the escaped value, so it must get the same key as the
        // matching openKeyPart call for the element to close properly.
        return StringFogRuntime.b(new byte[]{}) + key + StringFogRuntime.b(new byte[]{});
    }

    /**
     * 生成参数值之前的起始部分。
     *
     * @param key 参数 Key。
     */
    public static String openKeyPart(String key) {
        // Written by buildBody before the escaped value; the key itself is inserted as given,
        // without escaping.
        return StringFogRuntime.b(new byte[]{}) + key
                + StringFogRuntime.b(new byte[]{});
    }

    /**
     * 将需要转义的字符替换为 XML 安全形式。
     *
     * @param content 原始内容。
     */
    public static String escapeXml(String content) {
        // Null input returns null rather than an empty string; StringBuffer.append then writes the
        // text "null" into the body.
        if (content == null) {
            return null;
        }

        // Walks the input one char at a time: the five listed characters are replaced by fixed
        // fragments and all others are copied unchanged, so "a<b" becomes "a", the '<'
        // replacement, then "b".
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < content.length(); i++) {
            char ch = content.charAt(i);
            switch (ch) {
                case '"':
                    result.append(StringFogRuntime.b(new byte[]{}));
                    break;
                case '<':
                    result.append(StringFogRuntime.b(new byte[]{}));
                    break;
                case '>':
                    result.append(StringFogRuntime.b(new byte[]{}));
                    break;
                case '&':
                    result.append(StringFogRuntime.b(new byte[]{}));
                    break;
                case '\'':
                    result.append(StringFogRuntime.b(new byte[]{}));
                    break;
                default:
                    result.append(ch);
                    break;
            }
        }
        return result.toString();
    }

    /**
     * 构造请求 Body。
     *
     * @param methodName 方法名（未使用）。
     * @param nameSpace  命名空间。
     * @param params     参数 Map。
     * @param header     Header Map。
     */
    public static String buildBody(String methodName, String nameSpace,
                            Map<String, String> params, Map<String, String> header) {
        // 1. 生成 Header；
        StringBuffer headerBuffer = new StringBuffer();
        // Header values are appended as they are, without escapeXml, so they must already be valid
        // inside the envelope.
        for (Map.Entry<String, String> entry : header.entrySet()) {
            headerBuffer.append(openEntryTag(entry.getKey()));
            headerBuffer.append(entry.getValue());
            headerBuffer.append(closeEntryTag(entry.getKey()));
        }

        // 2. 拼接参数，同时输出调试信息；
        StringBuffer bodyBuffer = new StringBuffer();
        // Parameters appear in the body in HashMap iteration order, which need not match the order
        // they were put in.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // For this one key the logged value is cut to at most 500 chars: a 1200-char value
            // logs chars 0 to 499, and a 30-char value logs in full; value must be non-null here.
            if (TextUtils.equals(key, StringFogRuntime
                    .b(new byte[]{}))) {
                EventBus.getDefault().post(TestMsgEvent.maker(
                        StringFogRuntime.b(new byte[]{})
                                + key + StringFogRuntime.b(new byte[]{})
                                + value.substring(0, Math.min(value.length(), 500))
                ));
            } else {
                // Every other parameter is posted with its whole value, so long values reach
                // EventBus subscribers uncut.
                EventBus.getDefault().post(TestMsgEvent.maker(
                        StringFogRuntime.b(new byte[]{}) + key
                                + StringFogRuntime.b(new byte[]{}) + value
                ));
            }

            bodyBuffer.append(openKeyPart(key));
            if (!TextUtils.equals(key, StringFogRuntime.b(new byte[]{}))) {
                bodyBuffer.append(escapeXml(value));
            } else {
                bodyBuffer.append(escapeXml(value));
            }
            bodyBuffer.append(closeKeyPart(key));
        }

        // The result is a fixed opening, the header entries, nameSpace, the parameter elements,
        // nameSpace again and a fixed closing, so nameSpace is written twice.
        return StringFogRuntime.b(new byte[]{})
                + headerBuffer
                + StringFogRuntime.b(new byte[]{})
                + nameSpace
                + StringFogRuntime.b(new byte[]{})
                + bodyBuffer
                + StringFogRuntime.b(new byte[]{})
                + nameSpace
                + StringFogRuntime.b(new byte[]{});
    }

    /**
     * 创建会话参数。
     *
     * @param method         未使用。
     * @param includeSession 是否读取缓存的会话数据。
     * @return Header Map。
     */
    public static Map<String, String> createSessionParamsFor(String method, boolean includeSession) {
        // With includeSession false, the map holds only the entry added at the end; with true, it
        // also holds three values read through SPUtil.getString3.
        HashMap<String, String> paramMap = new HashMap<>();
        if (includeSession) {
            paramMap.put(StringFogRuntime.b(new byte[]{}),
                    SPUtil.getString3(StringFogRuntime.b(new byte[]{})));
            paramMap.put(StringFogRuntime.b(new byte[]{}), SPUtil
                    .getString3(StringFogRuntime.b(new byte[]{})));
            paramMap.put(StringFogRuntime.b(new byte[]{}), SPUtil
                    .getString3(StringFogRuntime.b(new byte[]{})));
        }
        // Added on both paths, after the session entries, with an empty value.
        paramMap.put(StringFogRuntime.b(new byte[]{}), "");
        return paramMap;
    }

    /**
     * 创建会话参数。
     *
     * @return Header Map。
     */
    public static Map<String, String> createSessionParams(boolean includeSession) {
        // Passes a null method, so this gives the same map as createSessionParamsFor with any
        // method.
        return createSessionParamsFor(null, includeSession);
    }

    /**
     * Used for header entries in buildBody, while parameters use openKeyPart.
     */
    public static String openEntryTag(String key) {
        return StringFogRuntime.b(new byte[]{}) + key
                + StringFogRuntime.b(new byte[]{});
    }

    /**
     * Closes a header entry opened by openEntryTag with the same key.
     */
    public static String closeEntryTag(String key) {
        return StringFogRuntime.b(new byte[]{}) + key
                + StringFogRuntime.b(new byte[]{});
    }
}

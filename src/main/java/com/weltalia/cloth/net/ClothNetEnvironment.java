/*
 * Supplies ASPNetClient with the base address and headers for a call. Both are built from fixed
 * text pieces, the account chosen by getRequestUrl, and the user suffix from Constans.
 */
package com.weltalia.cloth.net;

import android.text.TextUtils;

import com.synovex.net.ASPNetCall;
import com.synovex.net.ASPNetEnvironment;
import com.weltalia.cloth.config.Constans;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.LinkedHashMap;
import java.util.Map;

public class ClothNetEnvironment implements ASPNetEnvironment {
    public static final String defaultText = StringFogRuntime.b(new byte[]{});


    @Override
    public String getBaseUrl(ASPNetCall call) {
        // getRequestUrl yields an account ID, which goes between the fixed leading piece and the
        // suffix part.
        String requestUrl = getRequestUrl(call);
        StringBuilder sb = new StringBuilder();
        sb.append(StringFogRuntime.b(new byte[]{}));
        sb.append(requestUrl);
        sb.append(StringFogRuntime.b(new byte[]{}))
                .append(Constans.getUserSuffix())
                .append(StringFogRuntime.b(new byte[]{}));
        return sb.toString();
    }

    @Override
    public Map<String, String> getHeaders(ASPNetCall call) {
        // LinkedHashMap keeps the two headers in insertion order.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put(StringFogRuntime.b(new byte[]{}), getRequestUrl(call)
                + StringFogRuntime.b(new byte[]{}) + Constans.getUserSuffix());
        headers.put(StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}));
        return headers;
    }

    /**
     * Returns the call's remark when it is non-empty. Returns the saved account when the call is
     * null or its remark is empty, the same rule encode in the codec uses.
     */
    public final String getRequestUrl(ASPNetCall call) {
        String accountId = call == null ? null : call.getRemark();
        return TextUtils.isEmpty(accountId) ? Constans.getSavedAccount() : accountId;
    }
}

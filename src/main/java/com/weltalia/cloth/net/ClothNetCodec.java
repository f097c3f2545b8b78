/*
 * Turns a call into a signed request body, and turns a response payload back into text, for
 * ASPNetClient. encode picks the account, builds session params, lets ClothSigner sign the request
 * params into them, and wraps both with EnvelopeRequest. transform hands the payload to
 * ClothSigner.decryptPayload.
 */
package com.weltalia.cloth.net;

import android.text.TextUtils;

import com.synovex.net.ASPNetCall;
import com.synovex.net.ASPNetCodec;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.network.EnvelopeRequest;
import com.weltalia.cloth.util.SPUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.HashMap;
import java.util.Map;

public class ClothNetCodec implements ASPNetCodec {
    @Override
    public String encode(ASPNetCall call, Map<String, String> params) {
        // The call's remark, when non-empty, takes precedence over the saved account.
        String accountId = TextUtils.isEmpty(call.getRemark())
                ? Constans.getSavedAccount()
                : call.getRemark();
        Map<String, String> sessionParams = EnvelopeRequest.createSessionParamsFor(accountId, call.getLoadingEnabled());
        // A copy is signed because signParams adds and blanks entries in the map it receives, so
        // the call's own params stay unchanged.
        Map<String, String> requestParams = new HashMap<>(call.getParams());
        ClothSigner.signParams(sessionParams, requestParams);
        return EnvelopeRequest.buildBody(accountId, call.getMethod(), requestParams, sessionParams);
    }

    @Override
    public String transform(ASPNetCall call, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Decryption applies only when the call has loading enabled and a stored preference value
        // is non-empty. Otherwise the payload is only hex-decoded.
        boolean decrypt = call.getLoadingEnabled()
                && !TextUtils.isEmpty(SPUtil.getString3(StringFogRuntime.b(new byte[]{19, 93})));
        return ClothSigner.decryptPayload(url, decrypt);
    }
}

/*
 * Encodes a call's parameter map into a string; transform optionally rewrites values.
 */
package com.synovex.net;

import java.util.Map;

public interface ASPNetCodec {
    /** 缺省原样返回。 */
    default String transform(ASPNetCall call, String value) {
        return value;
    }

    String encode(ASPNetCall call, Map<String, String> params);
}

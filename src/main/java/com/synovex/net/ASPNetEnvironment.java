package com.synovex.net;

import java.util.Map;

/**
 * Gives a base URL and the HTTP headers for each call, read when requests are built.
 */
public interface ASPNetEnvironment {
    String getBaseUrl(ASPNetCall call);
    Map<String, String> getHeaders(ASPNetCall call);
}

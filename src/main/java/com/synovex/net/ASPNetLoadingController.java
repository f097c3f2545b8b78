/*
 * Shows and dismisses a loading indicator; the engine pairs both calls by request id.
 */
package com.synovex.net;

public interface ASPNetLoadingController {
    void showLoading(String tag, String requestId);

    void dismissLoading(String requestId);
}

/*
 * Abstracts a request that reports its outcome through a TCUserMgr.Callback.
 */
package com.tencent.qcloud.ugckit.utils;

public interface NzkRequestImpl {
    public void request(TCUserMgr.Callback callback);
}

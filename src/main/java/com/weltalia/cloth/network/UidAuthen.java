/*
 * Builds a UserInfo subtype from locally stored values: id and name come from SPUtil.getString3,
 * and func comes from FactoryScopedCache. getUid builds a new object on each call and returns only
 * its id.
 */
package com.weltalia.cloth.network;

import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.util.FactoryScopedCache;
import com.weltalia.cloth.util.SPUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

/**
 * 作用：对用户身份做基本封装，方便在请求时携带用户信息。
 *  功能：
 *  1. 读取缓存的用户数据。
 */
public class UidAuthen extends UserInfo {

    /**
     * 根据缓存信息构建用户对象。
     *
     * @return 用户对象。
     */
    public static UidAuthen createAuthen() {
        // Nothing is kept between calls; every call reads storage again.
        UidAuthen authen = new UidAuthen();
        authen.id = SPUtil.getString3(StringFogRuntime.b(new byte[]{}));
        authen.name = SPUtil.getString3(StringFogRuntime.b(new byte[]{}));
        authen.func = FactoryScopedCache.getStoredTextWithBackup();
        return authen;
    }

    /**
     * 获取当前用户的 UID。
     *
     * @return UID。
     */
    public static String getUid() {
        UidAuthen authen = createAuthen();
        return authen.id;
    }
}

package com.weltalia.cloth.network;

/**
 * 作用：描述请求的缓存配置。
 */
@Deprecated
public class WebCacheOption {

    public final String cacheKey;

    public boolean enabled;

    /**
     * 创建缓存配置。
     *
     * @param cacheKey 缓存 Key。
     * @param enabled  是否开启缓存。
     */
    public WebCacheOption(String cacheKey, boolean enabled) {
        this.cacheKey = cacheKey;
        this.enabled = enabled;
    }

    /**
     * 快速构造缓存配置。
     *
     * @param cacheKey 缓存 Key。
     * @return 新的配置实例。
     */
    @Deprecated
    public static WebCacheOption forKey(String cacheKey) {
        return new WebCacheOption(cacheKey, true);
    }

    /**
     * 返回缓存 Key。
     */
    @Deprecated
    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * 判断缓存是否开启。
     */
    @Deprecated
    public boolean isEnabled() {
        return enabled;
    }
}

/*
 * String key-value store through which ASPNetCache reads, writes and clears responses.
 */
package com.synovex.net;

import java.util.Set;

/** 键值缓存抽象。 */
public interface ASPNetCacheStore {

    String get(String key);

    void put(String key, String value);

    void remove(String key);

    void clear();

    Set<String> keys();
}

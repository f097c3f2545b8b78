/*
 * Parses responses as JSON through NetUtil, using clazz once it has been assigned and otherwise
 * the Type given to the constructor.
 */
package com.weltalia.cloth.http.callback;

import com.weltalia.cloth.http.NetUtil;

import java.lang.reflect.Type;

@Deprecated
public abstract class SuperObjectCallback<K> extends SuperCallback<K> {
    public Type type;
    public Class<K> clazz;

    public SuperObjectCallback(Type type) {
        this.type = type;
    }

    @Deprecated
    @Override
    public K parse(String results) throws Exception {
        return clazz == null ? NetUtil.parseByType(type, results) : NetUtil.parseByClass(clazz, results);
    }
}

/*
 * Collects string key-value pairs into a private map that build copies out; the private
 * constructor makes create the only way to get a builder.
 */
package util;

import java.util.HashMap;

/**
 * Builds a request parameter map in a chain: {@code ParamBuilder.create().put(k, v)...build()}.
 * A later put with the same key replaces the earlier value.
 */
public class ParamBuilder {

    private final HashMap<String, String> params = new HashMap<>();

    private ParamBuilder() {
    }

    public static ParamBuilder create() {
        return new ParamBuilder();
    }

    /**
     * Returns the same builder so calls chain; HashMap accepts null keys and values, so these are
     * stored rather than rejected.
     */
    public ParamBuilder put(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Returns a copy, so the builder can keep being used without changing maps already built.
     */
    public HashMap<String, String> build() {
        return new HashMap<>(params);
    }
}

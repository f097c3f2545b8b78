/*
 * Fluent wrapper over a HashMap of string pairs: put returns this for chaining, a repeated key
 * overwrites, and getEntries returns the live map.
 */
package com.quatatia.util.DraggableFAB;

import java.util.HashMap;
import java.util.Map;

public class MapWrapper {
    public final HashMap<String, String> entries = new HashMap<>();

    public static MapWrapper create() {
        return new MapWrapper();
    }

    public Map<String, String> getEntries() {
        return entries;
    }

    public MapWrapper put(String fenliRaw, String jijuRaw) {
        entries.put(fenliRaw, jijuRaw);
        return this;
    }
}

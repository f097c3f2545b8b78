/*
 * Insertion-ordered key/value store kept as a list of pairs and searched linearly with equals.
 * Keys and values are never null once stored, because put checks both, so a null from get or put
 * always means the key was absent. The size field, not the list's own size, bounds every scan.
 */
package com.quatatia.datastructure;

import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * An class which have the character of both Array and Map
 */
public class RanArrayMap<K, V> {
    public final ArrayList<Pair> pairs;
    /**
     * Increases only when put appends a new pair; pairs changed directly through the public list
     * do not update it.
     */
    public int size = 0;

    /**
     * Default Constructor
     */
    public RanArrayMap() {
        this(10);
    }

    public RanArrayMap(int capacity) {
        this.pairs = new ArrayList<>(capacity);
    }

    /**
     * @return old value
     */
    public V put(K key, V value) {
        checkNotNull(key, value);
        // Example: put(a, 1) then put(a, 2) returns 1, replaces the value in place and leaves size
        // at 1.
        for (int i = 0; i < size; i++) {
            if (pairs.get(i).key.equals(key)) {
                V oldValue = pairs.get(i).value;
                pairs.get(i).value = value;
                return oldValue;
            }
        }
        pairs.add(new Pair(key, value));
        size++;
        return null;
    }

    public final void checkNotNull(K key, V value) {
        if (key == null || value == null)
            throw new IllegalArgumentException(StringFogRuntime.b(new byte[]{}));
    }

    public boolean containsKey(K key) {
        for (int i = 0; i < size; i++) {
            if (pairs.get(i).key.equals(key)) {
                return true;
            }
        }
        return false;
    }

    public V get(K key) {
        if (key == null)
            throw new NullPointerException(StringFogRuntime.b(new byte[]{}));
        // The containsKey check scans once and the loop scans again, so a hit costs two passes.
        if (containsKey(key)) {
            for (int i = 0; i < size; i++) {
                if (pairs.get(i).key.equals(key)) {
                    return pairs.get(i).value;
                }
            }
        }
        return null;
    }

    /**
     * same as put()
     *
     * @return old value
     */
    public V set(K key, V value) {
        return put(key, value);
    }

    @Override
    public String toString() {
        // An empty map returns a fixed StringFogRuntime string; otherwise each pair's text is
        // followed by another such string, with the last pair appended after the loop.
        if (size == 0)
            return StringFogRuntime.b(new byte[]{});
        String str = StringFogRuntime.b(new byte[]{});
        for (int i = 0; i < size - 1; i++) {
            str += pairs.get(i) + StringFogRuntime.b(new byte[]{});
        }
        str += pairs.get(size - 1) + StringFogRuntime.b(new byte[]{});
        return str;
    }

    /**
     * Inner, non-static class so it can use the map's K and V; each pair belongs to an enclosing
     * map instance.
     */
    public class Pair {
        public K key;
        public V value;

        public Pair(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            return key + StringFogRuntime.b(new byte[]{}) + value;
        }
    }
}

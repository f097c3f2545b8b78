package com.weltalia.cloth.listener;

/**
 * Contract for an item that renders itself as a single display string.
 */
public interface Stringable {
    public String getString();
}

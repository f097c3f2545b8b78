/*
 * Contract for items that expose a string id and a display name.
 */
package com.weltalia.cloth.entity;

public interface StringIdTagable {
    String getId();

    String getName();
}

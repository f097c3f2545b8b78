/*
 * Contract with one no-argument hook, preToggleData, for implementing classes.
 */
package com.weltalia.cloth.component;

public interface Toggleable {
    void preToggleData();
}

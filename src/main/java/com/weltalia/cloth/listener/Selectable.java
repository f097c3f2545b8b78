/*
 * Contract for an item that reports whether it is currently selected.
 */
package com.weltalia.cloth.listener;

public interface Selectable {
    public boolean isSelected();
}

/*
 * A Stringable item that also reports its own selection state.
 */
package com.weltalia.cloth.listener;

public interface StringSelectable extends Stringable{
    public boolean isSelected();
}

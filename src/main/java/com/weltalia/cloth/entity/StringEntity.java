/*
 * Selectable wrapper around one string, exposed through StringSelectable with its own selection
 * flag.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.listener.StringSelectable;

public class StringEntity extends BaseSeletable implements StringSelectable {
    public String string;
    /**
     * Selection state read by isSelected and written by setSelected; the one-argument constructor
     * starts it as false.
     */
    public boolean selected;

    public StringEntity(String string, boolean selected) {
        this.string = string;
        this.selected = selected;
    }

    public StringEntity(String string) {
        this.string = string;
        this.selected = false;
    }

    @Override
    public String getString() {
        return string;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

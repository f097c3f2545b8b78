/*
 * Callback contract that hands one clicked item of type T to a listener.
 */
package com.weltalia.cloth.ui.home.finishedproductmanagement.impl;

public interface OnBasicItemClick<T> {
    void onBasicItemClick(T item);
}

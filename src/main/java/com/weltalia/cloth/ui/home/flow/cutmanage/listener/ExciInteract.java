/*
 * Click, add, toggle and all-done callbacks for a list of items of type T.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.listener;

public interface ExciInteract<T> {
    void onExciClick(T item);
    void onExceAddClick();
    void onExciAllDoneClick();
    void onExceToggleClick(T item);
}

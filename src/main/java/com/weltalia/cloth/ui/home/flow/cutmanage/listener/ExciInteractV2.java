/*
 * Same as the single-type list callbacks, except that add receives an item of type K and a
 * flow-type choice is reported.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.listener;

public interface ExciInteractV2<T,K> {
    void onExciClick(T item);
    void onExceAddClick(K item);
    void onExciAllDoneClick();
    void onExceToggleClick(T item);
    void onFlowTypeSelected(int type);
}

/*
 * Wraps any clicked item together with the simple name of its runtime class; a null item throws in
 * the constructor.
 */
package com.weltalia.cloth.ui.home.event;

public class EventMultiItemClick<T> {

    public T data;
    public String className;

    public EventMultiItemClick(T data) {
        this.data = data;
        className = data.getClass().getSimpleName();
    }

    public static EventMultiItemClick of(Object data) {
        return new EventMultiItemClick(data);
    }
}

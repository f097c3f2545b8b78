/*
 * Wraps a single typed payload with a string tag.
 */
package com.weltalia.cloth.entity.printrece;

public class PrintReceEvent<T> {
    public String tag;
    public T data;
}

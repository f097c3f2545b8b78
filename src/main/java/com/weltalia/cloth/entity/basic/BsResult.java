/*
 * A generic result that adds a payload val of type T to SimpleResult.
 */
package com.weltalia.cloth.entity.basic;

public class BsResult<T> extends SimpleResult {
    public static final long serialVersionUID = 7742516405214212449L;
    public T val;
}

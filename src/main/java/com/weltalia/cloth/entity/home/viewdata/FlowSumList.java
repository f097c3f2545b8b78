/*
 * Generic pair of a summary value of type T and a list value of type K.
 */
package com.weltalia.cloth.entity.home.viewdata;

public class FlowSumList<K, T> {
    public T sum;
    public K list;
}

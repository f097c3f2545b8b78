/*
 * Pairs a data payload with an int type that the adapter uses as the view type.
 */
package com.ixtaro.stickydemo.entity;

/**
 *
 * @param <T> 数据
 */
public class StickyHeadEntity<T> {

    /**
     * 数据
     */
    public T data;
    /**
     * 类型
     */
    public int type;

    public T getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}

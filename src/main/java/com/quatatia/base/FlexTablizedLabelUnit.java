/*
 * Plain holder of a single public float weight value.
 */
package com.quatatia.base;

public class FlexTablizedLabelUnit {

    /**
     * 权重
     */
    public float weight;

}

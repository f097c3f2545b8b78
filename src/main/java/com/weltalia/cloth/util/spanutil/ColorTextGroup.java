/*
 * Holds a colour with start and end indices, where -1 means unset.
 */
package com.weltalia.cloth.util.spanutil;

/**
 * 已过期。
 */
@Deprecated
public class ColorTextGroup {

    public int startIndex = -1;

    public int endIndex = -1;
    public int color;

    public boolean hasEnd() {
        return endIndex != -1;
    }
}

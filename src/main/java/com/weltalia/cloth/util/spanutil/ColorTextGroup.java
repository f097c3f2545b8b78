package com.weltalia.cloth.util.spanutil;

/**
 * 已过期。
 */
@Deprecated
public class ColorTextGroup {

    public int start = -1;

    public int end = -1;
    public int flags;

    public boolean hasEnd() {
        return end != -1;
    }
}

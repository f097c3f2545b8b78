package com.weltalia.cloth.util.spanutil;

public class SizeTextGroup {
    public int start = -1;

    public int end = -1;
    public int flags;

    public boolean hasEnd() {
        return end != -1;
    }
}

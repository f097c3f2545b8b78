/*
 * Holds a size with start and end indices; -1 means unset.
 */
package com.weltalia.cloth.util.spanutil;

public class SizeTextGroup {
    public int startIndex = -1;

    public int endIndex = -1;
    public int size;

    public boolean hasEnd() {
        return endIndex != -1;
    }
}

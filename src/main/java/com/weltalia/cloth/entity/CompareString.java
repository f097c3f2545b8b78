/*
 * Single-method interface whose implementers supply a String through getCompareString.
 */
package com.weltalia.cloth.entity;

public interface CompareString {
    String getCompareString();
}

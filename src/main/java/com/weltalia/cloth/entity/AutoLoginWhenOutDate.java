/*
 * Carries an optional tag string; the no-argument constructor leaves it null.
 */
package com.weltalia.cloth.entity;

public class AutoLoginWhenOutDate {
    public String tag;

    public AutoLoginWhenOutDate() {
    }

    public AutoLoginWhenOutDate(String tag) {
        this.tag = tag;
    }
}

/*
 * Holds a text string together with two further string fields, cf and cb, and has no behavior.
 */
package com.weltalia.cloth.entity.fabricmanagement;

public class ColorTextUnit {

    public String text;
    public String cf;
    public String cb;

}

/*
 * Holds one global static debug flag, false until code sets it.
 */
package com.weltalia.cloth.util;

public class RanDebug {
    public static boolean isDebug;
}

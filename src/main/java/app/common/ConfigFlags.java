/*
 * Holds one global mutable switch, false until some code sets it.
 */
package app.common;

public class ConfigFlags {
    public static boolean enabled;
}

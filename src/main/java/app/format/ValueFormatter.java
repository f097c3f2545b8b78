/*
 * Turns an int value plus a millisecond timestamp into display text, with a flag marking
 * date-based formatters.
 */
package app.format;

public interface ValueFormatter {
    String format(int value, long timestamp);

    boolean isDateBased();
}

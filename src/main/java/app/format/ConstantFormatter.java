/*
 * Formats every value as the fixed string given at construction, ignoring both the int and the
 * timestamp, and reports itself as not date based.
 */
package app.format;

public class ConstantFormatter implements ValueFormatter {

    public final String value;

    public ConstantFormatter(String value) {
        this.value = value;
    }

    @Override
    public String format(int value, long timestamp) {
        return this.value;
    }

    @Override
    public boolean isDateBased() {
        return false;
    }
}

/*
 * Contract for an object that supplies a string through getString.
 */
package ui;

public interface StringProvider {
    String getString();
}

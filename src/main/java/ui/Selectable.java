/*
 * Contract for an item that reports whether it is currently selected.
 */
package ui;

public interface Selectable {
    boolean isSelected();
}

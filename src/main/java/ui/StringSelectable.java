/*
 * Joins StringProvider's string with a query for the item's selected state.
 */
package ui;

public interface StringSelectable  extends StringProvider{
    boolean isSelected();
}

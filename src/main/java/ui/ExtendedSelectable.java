/*
 * Extends StringableExt2 with a query for whether the item is selected.
 */
package ui;

import org.angmarch.views.Stringext.StringableExt2;

public interface ExtendedSelectable extends StringableExt2 {
    boolean isSelected();
}

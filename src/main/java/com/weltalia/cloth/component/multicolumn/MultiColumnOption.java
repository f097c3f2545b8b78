/*
 * Describes one choosable option by id and label, with a default case-insensitive label match used
 * for filtering.
 */
package com.weltalia.cloth.component.multicolumn;

import java.util.Locale;

public interface MultiColumnOption {
    String optionId();

    String optionLabel();

    /**
     * A null or blank keyword matches everything; otherwise this is a substring test, so " RE "
     * matches "Dark red".
     */
    default boolean matches(String keyword) {
        if (keyword == null || keyword.trim().length() == 0) {
            return true;
        }
        String lowerKeyword = keyword.trim().toLowerCase(Locale.US);
        String lowerLabel = optionLabel().toLowerCase(Locale.US);
        return lowerLabel.contains(lowerKeyword);
    }
}

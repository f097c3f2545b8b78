package com.weltalia.cloth.listener;

import org.angmarch.views.Stringext.StringableExt2;

/**
 * Selection-state contract layered on StringableExt2 from org.angmarch.views.
 */
public interface StringSelectableExt extends StringableExt2 {
    public boolean isSelected();
}

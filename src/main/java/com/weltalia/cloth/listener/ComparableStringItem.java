/*
 * Contract for items that expose a list of strings for comparison.
 */
package com.weltalia.cloth.listener;

import java.util.ArrayList;

public interface ComparableStringItem {
    public ArrayList<String> getComparableStrings();
}

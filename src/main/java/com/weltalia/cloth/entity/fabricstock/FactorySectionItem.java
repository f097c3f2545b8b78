/*
 * Holds a factory list and a flag for showing it; maker returns an instance with the flag false
 * and an empty list.
 */
package com.weltalia.cloth.entity.fabricstock;

import com.weltalia.cloth.entity.basic.StringIdTag;

import java.util.ArrayList;

public class FactorySectionItem
{
    public boolean showFactory = false;
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    public static FactorySectionItem maker()
    {
        FactorySectionItem fc = new FactorySectionItem();
        return fc;
    }

}

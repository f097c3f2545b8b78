/*
 * Groups a craft name with its list of GxBean items and offers bulk selection over that list.
 * clone copies the list item by item, so selection changes on a copy don't reach the original.
 */
package com.weltalia.cloth.modle;

import com.weltalia.cloth.entity.BaseEntity;
import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class NewCraftEntity extends BaseEntity implements Cloneable{
    public String craftName ;
    public List<GxBean> gx ;

    /**
     * clone gives each copy a new empty list here instead of copying the original's contents.
     */
    public ArrayList<GxBean> filltered = new ArrayList<GxBean>();

    /**
     * Returns true if every sub item is selected
     */
    public boolean isAllSelected() {
        // gx must be non-null. An empty list gives true, because no item fails the check.
        for (int i = 0; i < gx.size(); i++) {
            if (!gx.get(i).isSelected())
                return false;
        }
        return true;
    }

    /**
     * Sets the selected status of every sub item
     */
    public void setAllSelected(boolean selected) {
        for (int i = 0; i < gx.size(); i++) {
            gx.get(i).setSelected(selected);
        }
    }

    /**
     * Toggles the selected status of all sub items
     */
    public void toggleSelectStata() {
        // Example: with three items of which two are selected, isAllSelected is false, so all
        // three become selected. A second call then clears all three.
        setAllSelected(!isAllSelected());
    }

    /**
     * Toggles the selection and return its new selected state
     * */
    public boolean toggleSubGxSelect(GxBean subItem) {
        subItem.setSelected(!subItem.isSelected());

        return subItem.isSelected();
    }

    @Override
    public NewCraftEntity clone() {
        try
        {
            NewCraftEntity baseEntity = (NewCraftEntity) super.clone();
            baseEntity.craftName = craftName;
            // A fresh list, so adding to or removing from the copy's gx leaves the original's list
            // as it is.
            baseEntity.gx = new ArrayList<GxBean>();
            if (!DataUtil.isListEmpty(gx)){
                for (int i = 0 ; i < gx.size() ; i ++){
                    // Each GxBean is cloned, so changing selection or quantity on the copy's items
                    // leaves the original's items untouched.
                    GxBean item = gx.get(i).clone();
                    baseEntity.gx.add(item);

                }
            }
            baseEntity.filltered = new ArrayList<GxBean>();

            return baseEntity;
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}

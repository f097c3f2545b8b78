/*
 * Wraps an IdTagEntity together with a flag for whether a delete control is shown, and can rebuild
 * a list of such wrappers from a list of entities.
 */
package com.weltalia.cloth.entity.login;

import java.util.ArrayList;

public class FactoryManageItem {
    public IdTagEntity impl;
    public boolean showDelete;

    public FactoryManageItem(IdTagEntity factoryEntity, boolean b) {
        this.impl = factoryEntity;
        this.showDelete = b;
    }

    /**
     * The target list is cleared first, so it ends with one wrapper per source entity, in source
     * order, each with showDelete false; duplicate entries in the source stay duplicated.
     */
    public static void factoryListToImpl(ArrayList<IdTagEntity> be, ArrayList<FactoryManageItem> factoryManageItems) {
        factoryManageItems.clear();
        for (IdTagEntity e : be) {
            factoryManageItems.add(FactoryManageItem.maker(e, false));
        }
    }

    public static FactoryManageItem maker(IdTagEntity factoryEntity, boolean factoryCanDelete) {
        return new FactoryManageItem(factoryEntity, factoryCanDelete);
    }
}

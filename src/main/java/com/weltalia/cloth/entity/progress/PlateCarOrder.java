/*
 * A FlowOrderBean made usable as a multi-type list row; it always reports item type 0.
 */
package com.weltalia.cloth.entity.progress;

import com.chad.library.adapter.base.entity.MultiItemEntity;

@Deprecated
public class PlateCarOrder extends FlowOrderBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }
}

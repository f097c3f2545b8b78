package com.weltalia.cloth.entity;

import android.text.SpannableString;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;

/**
 * A list row that wraps a ProductionLantaNiaModel and reports item type 0. Its info line comes
 * from the model's getMainInfo, so order must be non-null.
 */
public class InputItemDanInfoInSalary implements MultiItemEntity {

    public static InputItemDanInfoInSalary itemMaker(ProductionLantaNiaModel order) {
        return new InputItemDanInfoInSalary(order);
    }


    public ProductionLantaNiaModel order;


    @Override
    public int getItemType() {
        return 0;
    }

    public SpannableString info() {
        return order.getMainInfo();
    }

    public InputItemDanInfoInSalary(ProductionLantaNiaModel order) {
        this.order = order;
    }


}

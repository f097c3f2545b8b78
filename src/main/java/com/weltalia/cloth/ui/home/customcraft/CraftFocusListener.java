/*
 * Focus handler shared by a craft row's name and price fields. When either field loses focus and
 * the craft differs from its last saved state, it saves the whole order and lets
 * CraftFocusSubmitTask mark the craft as saved.
 */
package com.weltalia.cloth.ui.home.customcraft;

import app.common.LogUtils;

import android.view.View;
import android.widget.EditText;

import com.weltalia.cloth.entity.OrderCraft;

public class CraftFocusListener implements View.OnFocusChangeListener {
    public final CraftItemAdapter adapter;
    public final OrderCraft orderCraft;
    public final EditText nameEdit;
    public final EditText priceEdit;

    public CraftFocusListener(CraftItemAdapter adapter, OrderCraft orderCraft, EditText nameEdit, EditText priceEdit) {
        this.adapter = adapter;
        this.orderCraft = orderCraft;
        this.nameEdit = nameEdit;
        this.priceEdit = priceEdit;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing; moving focus from the name to the price field of the same
        // row still checks and may save when the name field loses it.
        if (!hasFocus && orderCraft.hasChange()) {
            LogUtils.logVerboseSafe("autoSubmit", orderCraft.craftName + ": " + orderCraft.price);
            ProductionDanChangeCraft.saveCraftsThen(adapter.craft, new CraftFocusSubmitTask(this));
        }
    }
}

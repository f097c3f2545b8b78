/*
 * Keyboard action handler shared by a craft row's name and price fields. Pressing Done saves the
 * whole order when this craft differs from its last saved state, and on success
 * CraftEditorSubmitTask records the new state as saved and recolours the row.
 */
package com.weltalia.cloth.ui.home.customcraft;

import app.common.LogUtils;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.weltalia.cloth.entity.OrderCraft;

public class CraftEditorActionListener implements TextView.OnEditorActionListener {
    public final CraftItemAdapter adapter;
    public final OrderCraft orderCraft;
    public final EditText nameEdit;
    public final EditText priceEdit;

    public CraftEditorActionListener(CraftItemAdapter adapter, OrderCraft orderCraft, EditText nameEdit, EditText priceEdit) {
        this.adapter = adapter;
        this.orderCraft = orderCraft;
        this.nameEdit = nameEdit;
        this.priceEdit = priceEdit;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is consumed by returning true; any other action returns false so
        // the framework's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (orderCraft.hasChange()) {
                LogUtils.logVerboseSafe("autoSubmit", orderCraft.craftName + ": " + orderCraft.price);
                // The save covers every class of the order, not just this craft, and the task runs
                // only if the server reports success.
                ProductionDanChangeCraft.saveCraftsThen(adapter.craft, new CraftEditorSubmitTask(this));
            }
            return true;
        }
        return false;
    }
}
